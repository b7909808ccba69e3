/*
 * Shows the menu layout and wires its three rows to click handlers. The belt and support rows each
 * start their screen and slide it in from the left. The exit row starts ExitActivity in a new task
 * that replaces this one.
 */
package velraria.henshinbelt.kramazons;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * Menu: opens the belt screen or the support screen, or closes the app.
 */
public class MainActivity extends Activity {
    /**
     * Each row is a whole RelativeLayout, so a tap anywhere on the row counts as a click.
     */
    RelativeLayout btnBelt, btnSupport, btnExit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        btnBelt = findViewById(R.id.rl_belt);
        btnSupport = findViewById(R.id.rl_support);
        btnExit = findViewById(R.id.rl_exit);

        btnBelt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, AmazonsHenshinBeltActivity.class));
                // Called right after startActivity so that this pair of animations, not the
                // default one, is used for this switch.
                overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
            }
        });
        btnSupport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, SupportActivity.class));
                overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
            }
        });
        btnExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, ExitActivity.class);
                // Clearing the task leaves ExitActivity alone in it, and it closes itself.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                // Nothing is started in this task after this, and the menu is cleared along with
                // the rest of the old task.
                startActivity(intent);
            }
        });
    }
}
