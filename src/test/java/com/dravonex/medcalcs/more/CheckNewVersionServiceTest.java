package com.dravonex.medcalcs.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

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

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	@After
	public void tearDown() {
		if (server != null) {
			server.stop();
		}
	}

	/** Runs one check as the More menu's first row starts it, or quietly as the tab screen does. */
	private CheckNewVersionService check(boolean manual) {
		Intent intent = new Intent(app, CheckNewVersionService.class).putExtra("is_manual", manual);
		CheckNewVersionService service = Robolectric.buildService(CheckNewVersionService.class, intent)
				.create().startCommand(0, 1).get();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(shadowOf(service).isStoppedBySelf());
		return service;
	}

	@Test
	public void newerVersionIsNamedAndItsDownloadOpened() throws Exception {
		server = StubServer.start(18080, 2, "2.0", DOWNLOAD);
		check(false);
		assertEquals(app.getString(R.string.check_version_new, "2.0"), ShadowToast.getTextOfLatestToast());
		Intent download = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, download.getAction());
		assertEquals(DOWNLOAD, download.getDataString());
	}

	@Test
	public void sameVersionIsUpToDateOnlyWhenAsked() throws Exception {
		server = StubServer.start(18080, 1, "1.0", DOWNLOAD);
		check(false);
		assertNull(ShadowToast.getTextOfLatestToast());
		check(true);
		assertEquals(app.getString(R.string.check_version_latest), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void serverDownOrNoNetworkFailsTheManualCheck() throws Exception {
		check(true);
		assertEquals(app.getString(R.string.check_version_failed), ShadowToast.getTextOfLatestToast());
		ShadowToast.reset();
		server = StubServer.start(18080, 2, "2.0", DOWNLOAD);
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Application.CONNECTIVITY_SERVICE);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
		check(true);
		assertEquals(app.getString(R.string.check_version_failed), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(app).getNextStartedActivity());
	}
}
