/*
 * Runs the launcher activity under Robolectric against a local stub server and reports where the
 * app ends up. It starts the server, marks external storage mounted and gives it free space,
 * builds MainActivity, and polls the main looper until the splash finishes or the wait runs out.
 * If the splash started another activity, that activity is built from the intent and its class and
 * current tab are printed. Otherwise the text of the latest toast is printed. The server is
 * stopped in the finally block whatever happens.
 */
package com.dravonex.medcalcs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.TabHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/**
 * The start command (README): runs the launcher activity on a device whose external storage is
 * mounted with room, with the stub update/feedback server running, lets the splash finish and
 * prints which screen is in front. Run with: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		StubServer server = StubServer.start(18080, 1, "1.0", "http://127.0.0.1:18080/download");
		try {
			ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
			// The three numbers are the total, free and available block counts, so the storage
			// directory reports half its blocks as free.
			ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 50000, 50000);
			Activity splash = Robolectric.buildActivity(MainActivity.class).setup().get();
			System.out.println("Started " + splash.getClass().getName());
			// The loop runs at most 200 rounds of 50 ms, about ten seconds. Each round drains the
			// main looper so that work the splash posted can run.
			for (int i = 0; i < 200 && !splash.isFinishing(); i++) {
				Thread.sleep(50);
				shadowOf(Looper.getMainLooper()).idle();
			}
			// A null intent means the splash finished without starting anything.
			Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			if (next == null) {
				System.out.println("The splash closed: " + ShadowToast.getTextOfLatestToast());
				return;
			}
			// The activity is built from the class named in the intent, and the intent itself is
			// passed on so its extras reach the activity.
			Activity front = Robolectric.buildActivity(
					Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
			shadowOf(Looper.getMainLooper()).idle();
			// Screens without a tab host print only their class name.
			TabHost tabs = (TabHost) front.findViewById(android.R.id.tabhost);
			System.out.println("In front: " + front.getClass().getName()
					+ (tabs != null ? ", tab " + tabs.getCurrentTabTag() : ""));
		} finally {
			server.stop();
		}
	}
}
