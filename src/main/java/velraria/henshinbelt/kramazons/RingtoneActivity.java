/*
 * Shows the ringtone entries in a three-column grid and plays or installs their sounds.
 * RecyclerTouchListener maps a tap to soundRingtone and a long press to setRingtone by adapter
 * position. That position indexes the parallel DataCollection arrays for name, icon and sound.
 * Only one MediaPlayer, mpRingtone, exists at a time, because every new sound and the back press
 * release the old one first.
 */
package velraria.henshinbelt.kramazons;

import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import velraria.henshinbelt.kramazons.adap.AllRecyclerViewAdapter;
import velraria.henshinbelt.kramazons.util.ClickListener;
import velraria.henshinbelt.kramazons.util.DataCollection;
import velraria.henshinbelt.kramazons.util.ModelData;
import velraria.henshinbelt.kramazons.util.RecyclerTouchListener;

/**
 * Ringtone grid: a tap plays the entry's sound, a long press makes it the phone's ringtone.
 */
public class RingtoneActivity extends AppCompatActivity {

	RecyclerView recyclerView;
	/**
	 * Built once in onCreate, in the same order as the DataCollection arrays, so a grid position
	 * is also an index into soundRingtone.
	 */
	List<ModelData> listRingtone = new ArrayList<ModelData>();
	/**
	 * Null whenever no sound is loaded; clearSound is the only place that releases it.
	 */
	MediaPlayer mpRingtone = null;

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Stops the sound before leaving, so it doesn't keep playing after the screen is gone.
		clearSound();
		overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ringtone);

		// Runs over nameRingtone's length, so icRingtone needs at least as many entries or this
		// throws.
		for (int i = 0; i < DataCollection.nameRingtone.length; i++) {
			listRingtone.add(new ModelData(DataCollection.nameRingtone[i], DataCollection.icRingtone[i]));
		}

		recyclerView = findViewById(R.id.rv_ringtone);
		// Three columns, so 18 entries fill six rows.
		recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
		recyclerView.setAdapter(new AllRecyclerViewAdapter(listRingtone));
		recyclerView.addOnItemTouchListener(new RecyclerTouchListener(this, recyclerView, new ClickListener() {
			@Override
			public void onClick(View view, int position) {
				soundRingtone(position);
			}

			@Override
			public void onLongClick(View view, int position) {
				setRingtone(position);
			}
		}));
	}

	private Uri getUriRingtone(int position) {
		// Builds an android.resource URI whose last path segment is the raw resource id, which the
		// platform resolves to that sound inside this package.
		return Uri.parse("android.resource://" + getPackageName() + "/" + DataCollection.soundRingtone[position]);
	}

	private void clearSound() {
		if (mpRingtone != null) {
			mpRingtone.stop();
			mpRingtone.release();
			mpRingtone = null;
		}
	}

	private void soundRingtone(int position) {
		// Releases the previous player first, so a second tap stops the first sound instead of
		// mixing the two.
		clearSound();
		try {

			mpRingtone = new MediaPlayer();
			mpRingtone.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mpRingtone.setDataSource(getApplicationContext(), getUriRingtone(position));
			mpRingtone.prepare();
			// Any failure in loading or starting is caught and ignored, so a bad entry plays
			// nothing and raises no error.
			mpRingtone.start();

		} catch (Exception e) {
		}
	}

	/**
	 * Without the write-settings permission this opens its settings screen instead.
	 */
	private void setRingtone(int position) {
		// From API 23 on, writing system settings needs the user's grant on a settings screen.
		// Without it, this opens that screen and returns, and the user must long-press again
		// afterwards.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.System.canWrite(this)) {
			Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
			intent.setData(Uri.parse("package:" + getPackageName()));
			startActivity(intent);
			return;
		}
		// Points the phone's default ringtone at this app's resource URI; no player is made here.
		RingtoneManager.setActualDefaultRingtoneUri(this, RingtoneManager.TYPE_RINGTONE, getUriRingtone(position));
		Toast.makeText(this, DataCollection.nameRingtone[position] + " " + getString(R.string.ringtone_set),
			Toast.LENGTH_SHORT).show();
	}
}
