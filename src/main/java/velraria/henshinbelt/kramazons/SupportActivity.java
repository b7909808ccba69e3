/*
 * Builds a support screen of nine tappable rows, each linked to a link or an email address.
 * onCreate wires each row to a fixed index in the url array, and goToUrl turns that index into an
 * email compose screen or a view intent. The layout must be inflated before the rows are looked
 * up. After the listeners are set, one screen view is recorded with both analytics helpers under
 * the same name. Going back closes the screen with a right-slide transition.
 */
package velraria.henshinbelt.kramazons;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import velraria.henshinbelt.kramazons.util.FireBaseAnalytics;
import velraria.henshinbelt.kramazons.util.GoogleAnalyticsRequest;

public class SupportActivity extends Activity {
    RelativeLayout btnEmail, btnTwitter, btnGplus, btnWebsite, btnBlog, btnYoutube, btnPlayStore;
    RelativeLayout btnFacebook, btnInstagram;

    /**
     * Position in this array is the contract with the click handlers, which pass hard-coded
     * indices. Index 1 must stay the email address, because goToUrl treats only that index as
     * mail. Reordering or inserting an entry sends every later row to the wrong target.
     */
    String[] url = {
            "http://examplestudio.example",
            "support@examplestudio.example",
            "http://twitter.com/examplestudio",
            "https://plus.google.com/+ExampleStudio",
            "http://examplestudio.blogspot.co.id",
            "https://www.youtube.com/channel/UCexamplechannel",
            "https://goo.gl/example",
            "https://facebook.com/examplestudio",
            "https://instagram.com/examplestudio",
    };

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Called after super.onBackPressed so the right-in/right-out pair replaces the default
        // exit animation.
        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_support);

        // These lookups depend on setContentView having run first; before it, findViewById finds
        // nothing and the setOnClickListener calls below would fail.
        btnEmail = findViewById(R.id.rl_email);
        btnTwitter = findViewById(R.id.rl_twitter);
        btnGplus = findViewById(R.id.rl_gplus);
        btnWebsite = findViewById(R.id.rl_website);
        btnBlog = findViewById(R.id.rl_blog);
        btnYoutube = findViewById(R.id.rl_youtube);
        btnPlayStore = findViewById(R.id.rl_playstore);
        btnFacebook = findViewById(R.id.rl_fb);
        btnInstagram = findViewById(R.id.rl_ig);

        btnEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToUrl(1);
            }
        });
        btnTwitter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToUrl(2);

            }
        });
        btnGplus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToUrl(3);
            }
        });
        btnWebsite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The website row uses index 0, so the indices do not follow the order of the rows
                // in this method.
                goToUrl(0);
            }
        });
        btnBlog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToUrl(4);
            }
        });
        btnYoutube.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToUrl(5);
            }
        });
        btnPlayStore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToUrl(6);
            }
        });
        btnFacebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToUrl(7);
            }
        });
        btnInstagram.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToUrl(8);
            }
        });
        // Both helpers get the same name; the Firebase helper lowercases it and swaps spaces for
        // underscores, giving "support_amazons".
        GoogleAnalyticsRequest.setRequestAnalytics(this, "Support Amazons");
        FireBaseAnalytics.setRequestAnalytics(this, "Support Amazons");

    }

    private void goToUrl(int position) {
        // Index 1 is the only email case. ACTION_SENDTO with a bare "mailto:" URI targets email
        // apps, and the address goes in EXTRA_EMAIL as a one-element array, as that extra expects.
        if (position == 1) {
            String[] listEmail = {url[position]};
            Intent intent = new Intent(Intent.ACTION_SENDTO);
            intent.setData(Uri.parse("mailto:"));
            intent.putExtra(Intent.EXTRA_EMAIL, listEmail);
            // The intent is started only when some installed app can handle it; otherwise the tap
            // does nothing.
            if (intent.resolveActivity(getPackageManager()) != null) {
                startActivity(intent);
            }
        } else {
            // Every other index is parsed as a web address and handed to the system with
            // ACTION_VIEW, so a browser or matching app opens it.
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(url[position]));
            startActivity(i);
        }
    }

}
