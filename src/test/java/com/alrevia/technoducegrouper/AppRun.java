package com.alrevia.technoducegrouper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alrevia.session.Sessoin;
import com.alrevia.utils.CommonData;
import com.alrevia.utils.Utility;
import com.alrevia.utils.Utils;
import com.sidemenu.view.HorizontalSlideMenu;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubapi.ApiServer;

/** Runs the app's screens under Robolectric against a fresh stub API server. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppRun {
	/** The seeded users: an active one and one the server marks inactive. */
	static final String JANE = "1", BANNED = "2";
	/**
	 * A new stub server for each test, so data a test seeds or a stop it calls never reaches the
	 * next test.
	 */
	protected ApiServer api;

	@Before
	public void startServer() throws Exception {
		api = new ApiServer();
		api.start(0);
		// Both app base paths point at the stub. LocalURL is the API path with every "api/"
		// removed, e.g. ".../api/" becomes ".../".
		Utility.basePath = api.baseUrl();
		Utility.LocalURL = api.baseUrl().replace("api/", "");
		// the state a fresh start of the launcher leaves: the deals tab, no place known yet
		Utils.CURRENT_MODULE = 1001;
		Utils.Flag = 0;
		CommonData.curn_lat = CommonData.curn_log = "";
	}

	@After
	public void stopServer() {
		api.stop();
	}

	static Context app() {
		return RuntimeEnvironment.getApplication();
	}

	static void signIn(String userId) {
		Sessoin.saveuserId(userId, app());
	}

	/** The phone's last known place, for both providers. */
	static void locate(double lat, double lng) {
		// Both providers are enabled and given the same fix, so the screen finds the place
		// whichever provider it asks for.
		LocationManager lm = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
		for (String provider : new String[] { LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER }) {
			Location l = new Location(provider);
			l.setLatitude(lat);
			l.setLongitude(lng);
			shadowOf(lm).setProviderEnabled(provider, true);
			shadowOf(lm).setLastKnownLocation(provider, l);
		}
	}

	static <T extends Activity> T start(Class<T> screen, Intent intent) {
		// setup() takes the screen through create, start and resume, so work begun in any of those
		// is already queued.
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	static <T extends Activity> T start(Class<T> screen) {
		return start(screen, new Intent(app(), screen));
	}

	static void idle() {
		// Runs what is posted to the main looper so far. Results that background tasks post arrive
		// only through this.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Lets the screen's background tasks run until the condition holds. */
	static void waitFor(BooleanSupplier condition) {
		// 500 rounds of 20 ms give roughly ten seconds before the test fails. Each round first
		// idles, so posted results land before the check.
		for (int i = 0; i < 500; i++) {
			idle();
			if (condition.getAsBoolean()) {
				return;
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		fail("timed out");
	}

	/** The list, once the screen has filled it with that many rows. */
	static <T extends AdapterView<?>> T shown(Activity screen, int id, int count) {
		@SuppressWarnings("unchecked")
		T list = (T) screen.findViewById(id);
		// The count must match exactly. A list that ends up with more rows times out rather than
		// passing.
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == count);
		return list;
	}

	/** Waits until the background tasks queued so far have run, and runs what they posted. */
	static void settle() {
		AtomicBoolean done = new AtomicBoolean();
		// The serial executor runs one task at a time in queue order, so this marker runs only
		// after every task queued before it. Tasks on other executors are not waited for.
		AsyncTask.SERIAL_EXECUTOR.execute(() -> done.set(true));
		waitFor(done::get);
	}

	static void click(Activity screen, int id) {
		screen.findViewById(id).performClick();
		idle();
	}

	static void clickItem(AdapterView<?> list, int position) {
		// Builds a fresh row from the adapter instead of using an on-screen child, so it works
		// before layout and for rows off screen. The row id passed is the position.
		View row = list.getAdapter().getView(position, null, list);
		list.performItemClick(row, position, position);
		idle();
	}

	/** Opens the screen's side menu; back must shut it and stay, and a second back must leave. */
	static void assertBackShutsTheMenuFirst(Activity shown) {
		// Expects the slide menu to be the first child of the content view.
		HorizontalSlideMenu slide = (HorizontalSlideMenu) ((ViewGroup) shown.findViewById(android.R.id.content))
				.getChildAt(0);
		click(shown, R.id.mSlideMenuBtn);
		// After the button, scroll 0 means the menu is open; back must scroll it away from 0 and
		// leave the screen running.
		assertEquals(0, slide.getScrollX());
		shown.onBackPressed();
		assertFalse(shown.getClass().getName(), shown.isFinishing());
		assertTrue(slide.getScrollX() > 0);
		shown.onBackPressed();
		assertTrue(shown.getClass().getName(), shown.isFinishing());
	}

	/** The screen this one started last, or null. */
	static Intent started(Activity screen) {
		// Robolectric removes the intent it hands back. A second call no longer sees it, which
		// lets tests check that nothing else was started.
		return shadowOf(screen).getNextStartedActivity();
	}

	/** The screen this one started last, which must be the one named. */
	static Intent assertStarted(Activity screen, Class<? extends Activity> next) {
		Intent intent = started(screen);
		assertNotNull("nothing started", intent);
		if (!intent.getComponent().getClassName().equals(next.getName())) {
			fail("started " + intent.getComponent().getClassName() + ", not " + next.getName());
		}
		return intent;
	}

	static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	static String dialogMessage() {
		return shadowOf(dialog()).getMessage().toString();
	}

	/**
	 * Snapshot taken by submit. answer only counts toasts and alerts that appear after it, so
	 * submit must run first.
	 */
	private static Object shownBefore;
	private static int toastsBefore;

	/** Taps the button that sends a form. */
	static void submit(View button) {
		shownBefore = dialog();
		toastsBefore = ShadowToast.shownToastCount();
		button.performClick();
		idle();
	}

	/** Waits for the screen's answer to the form sent: a toast or an alert shown since; gives its text. */
	static String answer() {
		waitFor(() -> ShadowToast.shownToastCount() > toastsBefore
				|| dialog() != shownBefore && messageShowing());
		// When both a toast and an alert appeared, the toast's text is returned.
		return ShadowToast.shownToastCount() > toastsBefore ? ShadowToast.getTextOfLatestToast() : dialogMessage();
	}

	/** An alert with a message is up, not the loading dialog. */
	static boolean messageShowing() {
		// ProgressDialog is an AlertDialog, so the latest alert can be the loading dialog; it is
		// excluded here.
		return dialog() != null && !(dialog() instanceof ProgressDialog) && dialog().isShowing();
	}

	static AlertDialog dialog() {
		// The most recently created alert, even if already dismissed; null when none was made.
		return ShadowAlertDialog.getLatestAlertDialog();
	}
}
