/*
 * Robolectric tests of the splash MainActivity over simulated external storage. mount sets the
 * card state and registers StatFs figures for the storage directory. launch builds the activity
 * and then polls, sleeping in real time and idling the main looper, until the activity is
 * finishing or 200 rounds, about 10 s, have passed. The tests cover a first start that unpacks the
 * database and sets copy_db2sd_flag, a later start that waits the splash delay, and closing with a
 * toast when space or the card is missing.
 */
package com.dravonex.medcalcs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import unnamed.AppSettings;
import unnamed.StoragePaths;

/** The splash: it unpacks the database on the first start and then opens the tab screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	private Application app;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
	}

	private static void mount(long freeBlocks) {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// The arguments are the path, the total block count (100000), the free blocks and the
		// available blocks; free and available are given the same figure.
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, (int) freeBlocks,
				(int) freeBlocks);
	}

	/** Starts the launcher activity and lets the splash's task run to its end. */
	private MainActivity launch() throws InterruptedException {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		// Real sleeps let work progress that does not run on the paused main looper, or that waits
		// in wall-clock time. The cap keeps a splash that never finishes from hanging the run.
		for (int i = 0; i < 200 && !controller.get().isFinishing(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return controller.get();
	}

	@Test
	public void firstStartUnpacksTheDatabaseAndOpensTheTabs() throws Exception {
		mount(10000); // 10000 blocks of 4 KB: about 40 MB free
		MainActivity splash = launch();
		assertTrue(splash.isFinishing());
		// ROOT_DIR must now hold at least one unzipped file.
		assertTrue(new File(StoragePaths.ROOT_DIR).list().length > 0);
		assertTrue(AppSettings.preferences.getBoolean("copy_db2sd_flag", false));
		Intent next = shadowOf(app).getNextStartedActivity();
		assertEquals(MainTabActivity.class.getName(), next.getComponent().getClassName());

		// A later start finds the flag and opens the tabs after the splash delay.
		long start = System.currentTimeMillis();
		launch();
		// Wall-clock time is measured around the whole second launch, so it must cover at least
		// the splash delay.
		assertTrue(System.currentTimeMillis() - start >= MainActivity.getSplashDelay(splash));
		assertEquals(MainTabActivity.class.getName(),
				shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void withoutRoomOrCardTheSplashSaysWhyAndCloses() throws Exception {
		mount(100); // 400 KB free
		MainActivity splash = launch();
		assertTrue(splash.isFinishing());
		assertEquals("SD存储空间不足！", ShadowToast.getTextOfLatestToast());
		assertFalse(AppSettings.preferences.getBoolean("copy_db2sd_flag", false));

		// With the card removed, the splash closes with its other toast.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		launch();
		assertEquals("无法找到SD存储卡", ShadowToast.getTextOfLatestToast());
		// null means that neither launch in this test started an activity.
		assertNull(shadowOf(app).getNextStartedActivity());
	}
}
