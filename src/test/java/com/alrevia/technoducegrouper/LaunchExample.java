package com.alrevia.technoducegrouper;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.alrevia.utils.AllData;
import com.alrevia.utils.Utility;

import stubapi.ApiServer;

/**
 * The start: does the host's part. It starts the stub API server and points the app at it, resolves the
 * manifest's launcher activity, starts it, runs its tasks and prints the texts the screen shows and the deals
 * it lists. Run by the README's start command; not a test.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchExample {

	@Test
	public void start() throws Exception {
		ApiServer api = new ApiServer();
		// The port given is 0, so both URLs are read back from baseUrl() rather than built from a
		// port number.
		api.start(0);
		Utility.basePath = api.baseUrl();
		// The same base with every "api/" taken out.
		Utility.LocalURL = api.baseUrl().replace("api/", "");
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		// setPackage keeps other apps' launchers out; get(0) takes the first and throws when there
		// is none.
		ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.queryIntentActivities(main, 0).get(0);
		Class<? extends Activity> start = Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
		System.out.println("Starting " + start.getName());
		Activity activity = Robolectric.buildActivity(start, main).setup().get();
		// About five seconds: real sleeps let the server's threads answer, and each idle delivers
		// what they posted.
		for (int i = 0; i < 50; i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
		print(activity.getWindow().getDecorView(), "");
		System.out.println("Deals shown:");
		for (int i = 0; i < AllData.todaysdeals.size(); i++) {
			System.out.println("  " + AllData.todaysdeals.get(i).getDealTitle() + " ("
					+ AllData.todaysdeals.get(i).getStoreName() + ")");
		}
		api.stop();
	}

	/**
	 * Hidden views are skipped with all their children; empty texts print nothing, and the indent
	 * never grows.
	 */
	private static void print(View view, String indent) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println(indent + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), indent);
			}
		}
	}
}
