/*
 * Calls MediaDownloadListener's callbacks directly for a zip download and checks the progress
 * notification it posts, tagged with the download URL and id 0. It also checks what the listener
 * opens or reports when the download ends. onDownloadComplete reads the task's record, a JSON
 * string saved under the same URL in AppSettings' store, so storeRecord must run before it for a
 * page to open.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;

import com.baidu.android.pushservice.richmedia.MediaListActivity;
import com.baidu.android.pushservice.richmedia.MediaViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MediaDownloadListenerTest {

	private static final String URL = "http://example.com:8080/news.zip";

	private MediaListActivity activity;
	private MediaDownloadListener listener;
	private DownloadTask task;

	@Before
	public void setUp() {
		// Only create is run; the listener uses the activity's notificationManager and the
		// activity to start other activities.
		activity = Robolectric.buildActivity(MediaListActivity.class).create().get();
		listener = new MediaDownloadListener(activity);
		task = new DownloadTask();
		task.request = AdUtil.buildRequest(RequestType.REQ_TYPE_GET_ZIP, URL);
	}

	private void progress(long current, long total) {
		DownloadProgress progress = new DownloadProgress();
		progress.current = current;
		progress.total = total;
		listener.onDownloadProgress(task, progress);
	}

	private Notification posted() {
		return shadowOf(activity.notificationManager).getNotification(URL, 0);
	}

	private void storeRecord(int status) {
		AppSettings.getStore(activity).edit().putString(URL, "{\"status\":" + status
				+ ",\"savePath\":\"/sd/x\",\"fileName\":\"news.zip\"}").commit();
	}

	@Test
	public void completedDownloadCancelsProgressAndOpensItsPage() {
		// A partial download posts a notification flagged as ongoing and not clearable.
		progress(3499, 10000);
		Notification notification = posted();
		assertNotNull(notification);
		assertTrue((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0);
		assertTrue((notification.flags & Notification.FLAG_NO_CLEAR) != 0);

		storeRecord(DownloadTask.STATUS_COMPLETED);
		listener.onDownloadComplete(task);
		assertNull(posted());
		Intent opened = shadowOf(activity).getNextStartedActivity();
		assertEquals(MediaViewActivity.class.getName(), opened.getComponent().getClassName());
		// The page path joins savePath /sd/x, the file name without .zip, and index.html, and
		// MediaViewActivity opens it.
		assertEquals("file:///sd/x/news/index.html", opened.getData().toString());
	}

	@Test
	public void completeWithoutACompletedRecordOpensNothing() {
		// Called first with no record at all, then with a status other than completed; neither
		// call opens anything.
		listener.onDownloadComplete(task);
		storeRecord(DownloadTask.STATUS_COMPLETED + 1);
		listener.onDownloadComplete(task);
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void finishedProgressPostsNothing() {
		// Progress whose current equals its total posts no notification.
		progress(10000, 10000);
		assertNull(posted());
	}

	@Test
	public void failedOrCancelledDownloadRemovesTheNotification() {
		progress(1, 2);
		listener.onDownloadFailed(task);
		assertNull(posted());
		// The failure toast names the URL's host and port, example.com:8080.
		assertEquals("下载富媒体example.com:8080失败", ShadowToast.getTextOfLatestToast());

		progress(1, 2);
		listener.onDownloadCancelled(task);
		assertNull(posted());
	}
}
