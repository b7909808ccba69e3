/*
 * Reaches the ringtone grid the way a user would: from the menu to the belt screen and through its
 * ringtone row. touch() sends real down and up events at an item's centre, held for a chosen time,
 * so taps and long presses go through RecyclerTouchListener. Each sound reports 10 s, so a player
 * is still playing when checked, and the create listener records every player. The tests cover the
 * grid contents, tap playback, back, and setting the ringtone with and without the write-settings
 * permission.
 */
package velraria.henshinbelt.kramazons;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Process;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import velraria.henshinbelt.kramazons.util.DataCollection;

/** The ringtone grid, opened from the belt screen's ringtone row; every sound lasts 10 s. */
@RunWith(RobolectricTestRunner.class)
public class RingtoneTest {
	final List<MediaPlayer> players = new ArrayList<MediaPlayer>();
	RingtoneActivity ringtone;
	RecyclerView grid;

	@Before
	public void open() throws Exception {
		// 10 s outlasts every check, so isReallyPlaying tells a stopped player from a finished
		// one.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(10000, 0));
		ShadowMediaPlayer.setCreateListener((mp, shadow) -> players.add(mp));
		Activity menu = Launch.start();
		menu.findViewById(R.id.rl_belt).performClick();
		Activity belt = Robolectric.buildActivity(AmazonsHenshinBeltActivity.class,
			shadowOf(menu).getNextStartedActivity()).setup().get();
		belt.findViewById(R.id.rl_ringtone).performClick();
		ringtone = Robolectric.buildActivity(RingtoneActivity.class, shadowOf(belt).getNextStartedActivity())
			.setup().get();
		grid = ringtone.recyclerView;
		// Lets the grid lay out its children before any test reads positions.
		BeltTest.idle(100);
	}

	/** A finger on the item at position: down, held for holdMs, then up. */
	void touch(int position, long holdMs) {
		// Needs the item laid out; a position off screen gives null.
		View item = grid.getLayoutManager().findViewByPosition(position);
		// Centre of the item, so findChildViewUnder resolves to it.
		float x = item.getLeft() + item.getWidth() / 2f, y = item.getTop() + item.getHeight() / 2f;
		// Both events share this down time, so the up event continues the same gesture.
		long down = SystemClock.uptimeMillis();
		grid.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
		// Idle runs in 16 ms steps: 50 ms holds for 64 ms and counts as a tap, while 800 ms holds
		// long enough for a long press.
		BeltTest.idle(holdMs);
		grid.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
		// Lets the click and any playback start before checks.
		BeltTest.idle(400);
	}

	String uri(int position) {
		// Builds the same URI as RingtoneActivity.getUriRingtone, to match against a player source
		// or the ringtone setting.
		return "android.resource://" + ringtone.getPackageName() + "/" + DataCollection.soundRingtone[position];
	}

	@Test
	public void gridShowsTheEntriesInOrder() {
		// 18 entries, one per DataCollection.nameRingtone entry.
		assertEquals(18, grid.getAdapter().getItemCount());
		// More than three children means more than one row of the three-column grid was laid out.
		assertTrue(grid.getChildCount() > 3);
		for (int i = 0; i < grid.getChildCount(); i++) {
			View item = grid.getChildAt(i);
			int position = grid.getChildAdapterPosition(item);
			// Each visible cell shows the name and icon at its own adapter position.
			assertEquals(DataCollection.nameRingtone[position], ((TextView) item.findViewById(R.id.tv_grid)).getText());
			assertEquals(DataCollection.icRingtone[position],
				shadowOf(((ImageView) item.findViewById(R.id.img_grid)).getDrawable()).getCreatedFromResId());
		}
	}

	@Test
	public void tapPlaysAndNextTapStopsTheFirst() {
		touch(1, 50);
		touch(4, 50);
		assertEquals(2, players.size());
		assertEquals(uri(1), shadowOf(players.get(0)).getSourceUri().toString());
		// The second tap released the first player before starting its own.
		assertFalse(shadowOf(players.get(0)).isReallyPlaying());
		assertEquals(uri(4), shadowOf(players.get(1)).getSourceUri().toString());
		assertTrue(shadowOf(players.get(1)).isReallyPlaying());
		ringtone.onBackPressed();
		// Back releases the playing sound and slides out to the right.
		assertFalse(shadowOf(players.get(1)).isReallyPlaying());
		assertTrue(ringtone.isFinishing());
		assertEquals(R.anim.trans_right_in, shadowOf(ringtone).getPendingTransitionEnterAnimationResourceId());
	}

	@Test
	public void longPressSetsRingtone() {
		touch(2, 800);
		assertEquals(uri(2), Settings.System.getString(ringtone.getContentResolver(), Settings.System.RINGTONE));
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith(DataCollection.nameRingtone[2]));
		// A long press sets the ringtone without playing it, because no tap is reported once the
		// press turns long.
		assertTrue(players.isEmpty());
	}

	@Test
	public void longPressWithoutPermissionOpensItsSettings() {
		// Marks the write-settings op as errored, so Settings.System.canWrite returns false.
		shadowOf((AppOpsManager) ringtone.getSystemService(Context.APP_OPS_SERVICE)).setMode(
			AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), ringtone.getPackageName(), AppOpsManager.MODE_ERRORED);
		touch(2, 800);
		// Instead of writing, the long press opens the manage-write-settings screen.
		assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, shadowOf(ringtone).getNextStartedActivity().getAction());
		// The ringtone setting stays unset.
		assertNull(Settings.System.getString(ringtone.getContentResolver(), Settings.System.RINGTONE));
	}
}
