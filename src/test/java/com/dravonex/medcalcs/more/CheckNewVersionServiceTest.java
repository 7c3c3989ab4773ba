/*
 * Drives the version-check service under Robolectric against a local stub server and checks what
 * the user sees: a toast, and for a newer version an ACTION_VIEW of its download link. setUp opens
 * the tab screen, which starts a quiet check as it comes up. That intent is taken off the
 * started-service queue and kept, so later reads of the queue see only the check the More menu
 * starts. check builds the service from either intent, runs one start command, drains the main
 * looper and requires the service to have stopped itself on every outcome.
 */
package com.dravonex.medcalcs.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.dravonex.medcalcs.MainTabActivity;
import com.dravonex.medcalcs.R;
import com.dravonex.medcalcs.service.CheckNewVersionService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class CheckNewVersionServiceTest {

	private static final String DOWNLOAD = "http://127.0.0.1:18080/download/medcalcs-2.0.apk";
	private Application app;
	private StubServer server;
	private MainTabActivity tabs;
	private Intent quiet;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		// AsyncTask work runs inline on the calling thread, so the service's network round trip is
		// over by the time startCommand returns.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		tabs = MoreScreensTest.moreTab();
		// Must follow moreTab, because the tab screen starts the quiet check while it sets up.
		// Taking that intent here leaves the queue for the manual one.
		quiet = shadowOf(app).getNextStartedService();
	}

	@After
	public void tearDown() {
		if (server != null) {
			server.stop();
		}
	}

	/** Runs the quiet check that the tab screen starts, or the one that the More menu's first row starts. */
	private void check(boolean manual) {
		Intent intent = quiet;
		if (manual) {
			MoreScreensTest.clickMenu(tabs, 0);
			intent = shadowOf(app).getNextStartedService();
		}
		CheckNewVersionService service = Robolectric.buildService(CheckNewVersionService.class, intent)
				.create().startCommand(0, 1).get();
		// Results posted to the main thread, such as toasts and the download activity, appear only
		// after this drain.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(shadowOf(service).isStoppedBySelf());
	}

	@Test
	public void newerVersionIsNamedAndItsDownloadOpened() throws Exception {
		// The stub offers 2 and "2.0", above the app's own 1 and "1.0" that AdUtilTest reads from
		// the manifest.
		server = StubServer.start(18080, 2, "2.0", DOWNLOAD);
		check(true);
		assertEquals(app.getString(R.string.check_version_new, "2.0"), ShadowToast.getTextOfLatestToast());
		Intent download = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, download.getAction());
		assertEquals(DOWNLOAD, download.getDataString());
	}

	@Test
	public void sameVersionIsUpToDateOnlyWhenAsked() throws Exception {
		server = StubServer.start(18080, 1, "1.0", DOWNLOAD);
		assertEquals(CheckNewVersionService.class.getName(), quiet.getComponent().getClassName());
		// The quiet check against an equal version shows no toast at all; only the manual one
		// reports the app as up to date.
		check(false);
		assertNull(ShadowToast.getTextOfLatestToast());
		check(true);
		assertEquals(app.getString(R.string.check_version_latest), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void serverDownOrNoNetworkFailsTheManualCheck() throws Exception {
		// No server is running yet, so the connection fails.
		check(true);
		assertEquals(app.getString(R.string.check_version_failed), ShadowToast.getTextOfLatestToast());
		// Cleared so that the next assertion cannot pass on the first failure's toast.
		ShadowToast.reset();
		server = StubServer.start(18080, 2, "2.0", DOWNLOAD);
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Application.CONNECTIVITY_SERVICE);
		// With both mobile and wifi info removed, the check fails even though the server now
		// answers.
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
		check(true);
		assertEquals(app.getString(R.string.check_version_failed), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(app).getNextStartedActivity());
	}
}
