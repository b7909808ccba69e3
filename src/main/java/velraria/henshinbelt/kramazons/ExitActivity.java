/*
 * Closes itself as soon as it is created: onCreate calls onBackPressed, which moves the task to
 * the background and finishes.
 */
package velraria.henshinbelt.kramazons;

import android.app.Activity;
import android.os.Bundle;

public class ExitActivity extends Activity{

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		moveTaskToBack(true);
		finish();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		onBackPressed();
	}
}
