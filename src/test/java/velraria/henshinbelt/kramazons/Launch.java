/*
 * Finds and starts the app's manifest launcher activity the way a device launcher would, resolving
 * a MAIN/LAUNCHER intent limited to this package. start() is shared by the other tests as their
 * entry point. The launch test prints the activity and application class names followed by every
 * TextView's text, walking the view tree.
 */
package velraria.henshinbelt.kramazons;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as its host would: the manifest's MAIN/LAUNCHER activity, with the manifest's
 * application. Run with: mvn -q test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

	/** The launcher activity of the manifest, started and shown. */
	static Activity start() throws Exception {
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
			.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
		// The resolved class name is loaded reflectively, so whichever activity the manifest marks
		// as launcher is the one started.
		Class<? extends Activity> launcher = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
		// setup runs create, start, resume and visible, so the returned activity is laid out and
		// clickable.
		return Robolectric.buildActivity(launcher, intent).setup().get();
	}

	/**
	 * Depth-first, appending each TextView's text indented on its own line; other leaf views add
	 * nothing.
	 */
	static void words(View view, StringBuilder out) {
		if (view instanceof TextView) {
			out.append("  ").append(((TextView) view).getText()).append('\n');
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				words(((ViewGroup) view).getChildAt(i), out);
			}
		}
	}

	@Test
	public void launch() throws Exception {
		// Uses the same entry as the other tests, so the printout shows what they start from.
		Activity activity = start();
		StringBuilder out = new StringBuilder(activity.getClass().getName() + " in "
			+ activity.getApplication().getClass().getName() + "\n");
		words(activity.getWindow().getDecorView(), out);
		System.out.print(out);
	}
}
