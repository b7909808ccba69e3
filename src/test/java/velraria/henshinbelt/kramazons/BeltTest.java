/*
 * Drives the belt screen from the menu under Robolectric, using a paused Choreographer and a 100
 * ms duration for every sound. A create listener collects every MediaPlayer the screen makes.
 * played() reads those players back as raw resource ids, and alive() counts the ones not yet
 * released. idle() advances the main looper one 16 ms frame at a time, and each test checks
 * images, animations, button states, sound order and ad logging against it.
 */
package velraria.henshinbelt.kramazons;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;

import velraria.henshinbelt.kramazons.util.AppController;
import velraria.henshinbelt.kramazons.util.DataCollection;

/** The belt screen, opened from the menu; every sound lasts 100 ms. */
@RunWith(RobolectricTestRunner.class)
public class BeltTest {
	/**
	 * Short names for the raw sound ids the screen plays; played() returns the same ids.
	 */
	static final int INTRO = R.raw.insert_belt, LEFT = R.raw.intro_tunel_left, RIGHT = R.raw.intro_tunel_right,
		VIOLENT = R.raw.violent, WAITING = R.raw.waiting_henshin;
	/**
	 * Filled by the MediaPlayer create listener in order of creation, and emptied by played().
	 */
	final List<MediaPlayer> players = new ArrayList<MediaPlayer>();
	ActivityController<AmazonsHenshinBeltActivity> controller;
	AmazonsHenshinBeltActivity belt;

	@Before
	public void open() throws Exception {
		// Frames come only as the clock passes each vsync, so the endless eye blink stays bounded.
		ShadowChoreographer.setPaused(true);
		// Every data source reports 100 ms, so sounds complete quickly and their completion
		// handlers run within a few idle steps.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(100, 0));
		ShadowMediaPlayer.setCreateListener((mp, shadow) -> players.add(mp));
		Activity menu = Launch.start();
		menu.findViewById(R.id.rl_belt).performClick();
		// Built from the intent the menu actually started, and only created, so each test chooses
		// how far to take the lifecycle.
		controller = Robolectric.buildActivity(AmazonsHenshinBeltActivity.class,
			shadowOf(menu).getNextStartedActivity()).create();
		belt = controller.get();
	}

	/** Ids of the sounds started since the last call, in order. */
	List<Integer> played() {
		List<Integer> ids = new ArrayList<Integer>();
		for (MediaPlayer mp : players) {
			// The source URI's last segment is the raw resource id, which parses back to the int
			// constant.
			ids.add(Integer.valueOf(shadowOf(mp).getSourceUri().getLastPathSegment()));
		}
		// Clearing lets the next call report only sounds started after this one.
		players.clear();
		return ids;
	}

	static void idle(long ms) {
		// Steps in 16 ms frames, rounding up: idle(150) runs 10 steps, or 160 ms, so every paused
		// vsync in the span is passed.
		for (long t = 0; t < ms; t += 16) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
		}
	}

	static int image(ImageView view) {
		// Returns the drawable's resource id, compared against R.drawable constants.
		return shadowOf(view.getDrawable()).getCreatedFromResId();
	}

	/** Inserts a belt, waits for its fade-in and transforms. */
	void transform(View beltRow) {
		beltRow.performClick();
		// 1800 ms covers the belt's fade-in and the switch to the worn image before the right
		// tunnel becomes enabled.
		idle(1800);
		belt.btnTunelR.performClick();
		idle(400);
		// Discards the insert and transform sounds, so callers start from an empty list.
		played();
	}

	/** Players of this sound made since the last played() and not yet released. */
	int alive(int id) {
		int n = 0;
		for (MediaPlayer mp : players) {
			if (shadowOf(mp).getSourceUri().getLastPathSegment().equals(String.valueOf(id))
				&& shadowOf(mp).getState() != ShadowMediaPlayer.State.END) {
				n++;
			}
		}
		return n;
	}

	boolean adShown() {
		// AdBuddiz.showAd logs under this tag, so any entry means an interstitial was asked for.
		return ShadowLog.getLogsForTag("AdBuddiz").size() > 0;
	}

	@Test
	public void insertBeltFadesInThenShowsLayersAndEnablesRight() {
		controller.start().resume().visible();
		// Both tunnels start disabled until a belt is inserted.
		assertFalse(belt.btnTunelR.isEnabled());
		assertFalse(belt.btnTunelL.isEnabled());
		belt.btnOmega.performClick();
		assertEquals(R.drawable.im_omega_full, image(belt.imBeltFull));
		assertSame(belt.alphaIn, belt.imBeltFull.getAnimation());
		assertEquals(Arrays.asList(INTRO), played());
		// 1200 ms outlasts the fade-in, after which the worn belt and blinking eye replace the
		// full image.
		idle(1200);
		assertEquals(View.GONE, belt.imBeltFull.getVisibility());
		assertEquals(View.VISIBLE, belt.imBelt.getVisibility());
		assertEquals(R.drawable.im_omega_mode, image(belt.imBelt));
		assertEquals(R.drawable.im_omega_eye, image(belt.imEye));
		assertSame(belt.blink, belt.imEye.getAnimation());
		assertTrue(belt.btnTunelR.isEnabled());
		// Only the right tunnel opens after insertion; the left one waits for the transformation.
		assertFalse(belt.btnTunelL.isEnabled());
		List<Integer> waiting = played();
		// The waiting sound makes a new player on each repeat, and with 100 ms sounds over 1200 ms
		// that gives more than five.
		assertTrue(waiting.size() > 5);
		assertEquals(Collections.nCopies(waiting.size(), WAITING), waiting);
	}

	@Test
	public void swapFadesOldBeltOutAndBringsNewOneIn() {
		controller.start().resume().visible();
		transform(belt.btnAlpha);
		belt.btnSigma.performClick();
		// The old belt's full image fades out first while both tunnels are disabled.
		assertSame(belt.alphaOut, belt.imBeltFull.getAnimation());
		assertEquals(R.drawable.im_alpha_full, image(belt.imBeltFull));
		assertFalse(belt.btnTunelR.isEnabled());
		assertFalse(belt.btnTunelL.isEnabled());
		assertEquals(Arrays.asList(WAITING), played());
		// After the 600 ms fade-out, the new belt's image fades in with the insert sound.
		idle(600);
		assertEquals(R.drawable.im_sigma_full, image(belt.imBeltFull));
		assertSame(belt.alphaIn, belt.imBeltFull.getAnimation());
		assertTrue(played().contains(INTRO));
		idle(1200);
		assertEquals(R.drawable.im_sigma_mode, image(belt.imBelt));
		assertTrue(belt.btnTunelR.isEnabled());
	}

	@Test
	public void rightTunnelTransformsThenAttackModeWithAdDue() {
		controller.start().resume().visible();
		belt.btnSigma.performClick();
		idle(1200);
		played();
		belt.btnTunelR.performClick();
		// The arm switches to its active image the moment the tunnel is pressed.
		assertEquals(R.drawable.im_tunel_r_a, image(belt.imArm));
		idle(400);
		// For the sigma belt, the right tunnel plays its own sound, then the henshin and finish
		// sounds at index 2.
		assertEquals(Arrays.asList(RIGHT, DataCollection.soundHenshin[2], DataCollection.soundHenshinFinish[2]), played());
		assertTrue(belt.btnTunelL.isEnabled());
		idle(400);
		assertEquals(R.drawable.im_tunel_r_n, image(belt.imArm));
		assertFalse(adShown());
		// After 20 s with no further press, an interstitial is asked for with the publisher key
		// from adbuddiz_id.
		idle(20000);
		assertTrue(ShadowLog.getLogsForTag("AdBuddiz").get(0).msg.contains(belt.getString(R.string.adbuddiz_id)));
	}

	@Test
	public void omegaAttacksCycleThroughItsThreeVariants() {
		controller.start().resume().visible();
		transform(belt.btnOmega);
		// Omega attacks run variants 0, 1, 2 and then wrap to 0; variant 2 has no finish sound.
		int[][] omega = {{DataCollection.soundAttack[0], DataCollection.soundAttackFinish[0]},
			{DataCollection.soundAttack[1], DataCollection.soundAttackFinish[1]}, {DataCollection.soundAttack[2]},
			{DataCollection.soundAttack[0], DataCollection.soundAttackFinish[0]}};
		for (int[] chain : omega) {
			belt.btnTunelR.performClick();
			idle(500);
			List<Integer> expected = new ArrayList<Integer>(Arrays.asList(RIGHT, VIOLENT));
			for (int id : chain) {
				expected.add(id);
			}
			assertEquals(expected, played());
		}
	}

	@Test
	public void alphaThenSigmaAttackChains() {
		controller.start().resume().visible();
		transform(belt.btnAlpha);
		belt.btnTunelR.performClick();
		idle(500);
		// Alpha's attack chain is slash then slash finish after the shared right-tunnel and
		// violent sounds.
		assertEquals(Arrays.asList(RIGHT, VIOLENT, R.raw.violent_slash, R.raw.violent_slash_finish), played());
		transform(belt.btnSigma);
		belt.btnTunelR.performClick();
		idle(500);
		// Sigma's attack is a single strike sound with no finish.
		assertEquals(Arrays.asList(RIGHT, VIOLENT, R.raw.violent_strike), played());
		assertTrue(belt.statusAttack);
	}

	@Test
	public void leftTunnelMovesArmOutAndBack() {
		controller.start().resume().visible();
		transform(belt.btnAlpha);
		belt.btnTunelL.performClick();
		assertSame(belt.alphaMove, belt.imArmLeft.getAnimation());
		// idle(150) runs 160 ms, enough for the move animation to end, play the left sound and
		// switch to the show animation.
		idle(150);
		assertEquals(Arrays.asList(LEFT), played());
		assertSame(belt.alphaShow, belt.imArmLeft.getAnimation());
	}

	@Test
	public void pressOrBackCancelsPendingAdAndBackStopsSounds() {
		controller.start().resume().visible();
		transform(belt.btnAlpha);
		belt.btnTunelL.performClick();
		// The left press after transforming cancels the ad that transform scheduled, so none shows
		// even after 21 s.
		idle(21000);
		assertFalse(adShown());
		belt.btnTunelR.performClick();
		idle(500);
		belt.btnAlpha.performClick();
		// Back also cancels the ad that the right press scheduled, stops every player and slides
		// the screen out to the right.
		belt.onBackPressed();
		idle(21000);
		assertFalse(adShown());
		assertTrue(belt.isFinishing());
		assertEquals(R.anim.trans_right_in, shadowOf(belt).getPendingTransitionEnterAnimationResourceId());
		for (MediaPlayer mp : players) {
			assertFalse(shadowOf(mp).isReallyPlaying());
		}
	}

	@Test
	public void repickAndSwapKeepOneIntroAndOneWaitingLoop() {
		controller.start().resume().visible();
		belt.btnAlpha.performClick();
		belt.btnOmega.performClick();
		idle(1200);
		// Picking a second belt during the first one's intro still leaves one intro and one
		// waiting player alive.
		assertEquals(1, alive(INTRO));
		assertEquals(1, alive(WAITING));
		belt.btnTunelR.performClick();
		idle(400);
		belt.btnSigma.performClick();
		idle(1800);
		// Swapping belts after a transformation ends with exactly one waiting loop.
		assertEquals(1, alive(WAITING));
	}

	@Test
	public void destroyStopsSoundsAndPendingAd() {
		controller.start().resume().visible();
		transform(belt.btnAlpha);
		belt.btnTunelR.performClick();
		// Destroying the screen mid-attack stops the rest of the chain and the pending ad.
		controller.pause().stop().destroy();
		idle(21000);
		assertFalse(adShown());
		// Only the sound started by the press itself was made; nothing follows after destroy.
		assertEquals(Arrays.asList(RIGHT), played());
	}

	@Test
	public void bannerHiddenUntilLoaded() {
		// The banner stays gone until onAdLoaded runs, and that only happens on a main-looper turn
		// after loadAd.
		assertEquals(View.GONE, belt.adView.getVisibility());
		controller.start().resume().visible();
		idle(100);
		assertEquals(View.VISIBLE, belt.adView.getVisibility());
	}

	@Test
	public void shareAndRingtoneRows() {
		controller.start().resume().visible();
		belt.btnShared.performClick();
		Intent chooser = shadowOf(belt).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The share chooser wraps a plain-text ACTION_SEND carrying the app name as subject and in
		// the text.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertEquals("Amazons Henshin Belt", send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("Amazons Henshin Belt"));
		belt.btnRingtone.performClick();
		assertEquals(RingtoneActivity.class.getName(),
			shadowOf(belt).getNextStartedActivity().getComponent().getClassName());
		assertEquals(R.anim.trans_left_in, shadowOf(belt).getPendingTransitionEnterAnimationResourceId());
	}

	@Test
	public void openingSendsScreenNameToBothAnalytics() {
		// "&cd" is the Google Analytics screen-name parameter held by the tracker after the screen
		// was sent.
		assertEquals("Amazons Belt", ((AppController) belt.getApplication())
			.getTracker(AppController.TrackerName.APP_TRACKER).get("&cd"));
		// FirebaseAnalytics logs the user property first and the select_content event after it.
		assertEquals("user property screen_name=amazons_belt", ShadowLog.getLogsForTag("FirebaseAnalytics").get(0).msg);
		assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").get(1).msg.contains("select_content"));
	}
}
