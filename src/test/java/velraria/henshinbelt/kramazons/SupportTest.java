/*
 * Opens the support screen from the menu and checks its rows. Each link row opens its entry of
 * SupportActivity.url with ACTION_VIEW. The email row starts nothing until some app handles
 * mailto, and then it sends url[1] as the address. Opening the screen sends its name to both
 * analytics, and back slides it out.
 */
package velraria.henshinbelt.kramazons;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPackageManager;

import velraria.henshinbelt.kramazons.util.AppController;

/** The support screen, opened from the menu. */
@RunWith(RobolectricTestRunner.class)
public class SupportTest {
	SupportActivity support;

	@Before
	public void open() throws Exception {
		Activity menu = Launch.start();
		menu.findViewById(R.id.rl_support).performClick();
		support = Robolectric.buildActivity(SupportActivity.class, shadowOf(menu).getNextStartedActivity())
			.setup().get();
	}

	@Test
	public void eachLinkRowOpensItsUrl() {
		// Row ids line up with url indexes; the 0 fills index 1, whose entry is the email address,
		// not a link.
		int[] rows = {R.id.rl_website, 0, R.id.rl_twitter, R.id.rl_gplus, R.id.rl_blog, R.id.rl_youtube,
			R.id.rl_playstore, R.id.rl_fb, R.id.rl_ig};
		for (int i = 0; i < rows.length; i++) {
			if (i != 1) {
				support.findViewById(rows[i]).performClick();
				Intent view = shadowOf(support).getNextStartedActivity();
				assertEquals(Intent.ACTION_VIEW, view.getAction());
				assertEquals(support.url[i], view.getDataString());
			}
		}
	}

	@Test
	public void emailRowNeedsAMailApp() {
		support.btnEmail.performClick();
		// With no app handling SENDTO mailto, clicking email starts nothing.
		assertNull(shadowOf(support).getNextStartedActivity());
		ShadowPackageManager pm = shadowOf(support.getPackageManager());
		ComponentName mail = new ComponentName("mail.app", "mail.app.Compose");
		pm.addActivityIfNotPresent(mail);
		IntentFilter filter = new IntentFilter(Intent.ACTION_SENDTO);
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		filter.addDataScheme("mailto");
		// Registers one activity for SENDTO with the mailto scheme, so the second click finds a
		// handler.
		pm.addIntentFilterForActivity(mail, filter);
		support.btnEmail.performClick();
		Intent email = shadowOf(support).getNextStartedActivity();
		assertEquals("mailto:", email.getDataString());
		// The address goes in EXTRA_EMAIL, not in the mailto data, which stays bare.
		assertArrayEquals(new String[] {support.url[1]}, email.getStringArrayExtra(Intent.EXTRA_EMAIL));
	}

	@Test
	public void openingSendsScreenNameAndBackSlidesOut() {
		// The tracker holds the screen name under the "&cd" key once the screen opens.
		assertEquals("Support Amazons", ((AppController) support.getApplication())
			.getTracker(AppController.TrackerName.APP_TRACKER).get("&cd"));
		assertEquals("user property screen_name=support_amazons", ShadowLog.getLogsForTag("FirebaseAnalytics").get(0).msg);
		support.onBackPressed();
		assertTrue(support.isFinishing());
		assertEquals(R.anim.trans_right_in, shadowOf(support).getPendingTransitionEnterAnimationResourceId());
	}
}
