/*
 * Starts the app through its manifest launcher and checks that the menu runs inside AppController.
 * The test then clicks each menu row and checks the activity and animation it starts. Finally it
 * builds the exit target from the exit row's intent.
 */
package velraria.henshinbelt.kramazons;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import velraria.henshinbelt.kramazons.util.AppController;

/** The start from the manifest, the menu's rows and the exit. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {

	@Test
	public void launcherMenuOpensBeltSupportAndExit() throws Exception {
		Activity menu = Launch.start();
		assertTrue(menu instanceof MainActivity);
		assertTrue(menu.getApplication() instanceof AppController);
		menu.findViewById(R.id.rl_belt).performClick();
		assertEquals(AmazonsHenshinBeltActivity.class.getName(),
			shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
		// The left slide that the belt row's handler requested.
		assertEquals(R.anim.trans_left_in, shadowOf(menu).getPendingTransitionEnterAnimationResourceId());
		menu.findViewById(R.id.rl_support).performClick();
		assertEquals(SupportActivity.class.getName(),
			shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
		menu.findViewById(R.id.rl_exit).performClick();
		// getNextStartedActivity removes the intent it returns, so each check sees only the row
		// clicked just before.
		Intent exit = shadowOf(menu).getNextStartedActivity();
		assertEquals(ExitActivity.class.getName(), exit.getComponent().getClassName());
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, exit.getFlags());
		// ExitActivity, built from the exit row's intent, is already finishing right after create.
		assertTrue(Robolectric.buildActivity(ExitActivity.class, exit).create().get().isFinishing());
	}
}
