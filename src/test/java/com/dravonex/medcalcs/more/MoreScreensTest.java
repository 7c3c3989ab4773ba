package com.dravonex.medcalcs.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.dravonex.medcalcs.R;
import com.dravonex.medcalcs.activity.MoreAboutUsActivity;
import com.dravonex.medcalcs.activity.MoreFeedbackActivity;
import com.dravonex.medcalcs.activity.WebViewActivity;

import java.util.Map;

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
public class MoreScreensTest {

	private Application app;
	private StubServer server;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		server = StubServer.start(18080, 1, "1.0", "http://127.0.0.1:18080/download");
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String title(Activity activity) {
		return ((TextView) activity.findViewById(R.id.app_header_tv_title)).getText().toString();
	}

	private static <T extends Activity> T open(Class<T> type, Intent intent) {
		T activity = Robolectric.buildActivity(type, intent).setup().get();
		idle();
		return activity;
	}

	@Test
	public void feedbackWithContentReachesTheServerAndCloses() {
		MoreFeedbackActivity activity = open(MoreFeedbackActivity.class, null);
		assertEquals(app.getString(R.string.header_title_tv_more_feedback), title(activity));
		((EditText) activity.findViewById(R.id.more_feedback_et_content)).setText("希望增加儿科公式");
		((EditText) activity.findViewById(R.id.more_feedback_et_contact_info)).setText("user@example.com");
		activity.findViewById(R.id.btn_commit).performClick();
		idle();
		assertEquals(1, server.received().size());
		Map<String, String> feedback = server.received().get(0);
		assertEquals("希望增加儿科公式", feedback.get("content"));
		assertEquals("user@example.com", feedback.get("contact"));
		assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void emptyFeedbackShowsTheFieldsError() {
		MoreFeedbackActivity activity = open(MoreFeedbackActivity.class, null);
		activity.findViewById(R.id.btn_commit).performClick();
		idle();
		EditText content = (EditText) activity.findViewById(R.id.more_feedback_et_content);
		assertEquals("意见内容不能为空!", content.getError().toString());
		assertTrue(server.received().isEmpty());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void refusedOrUnansweredFeedbackIsReportedAndStaysOpen() {
		MoreFeedbackActivity activity = open(MoreFeedbackActivity.class, null);
		((EditText) activity.findViewById(R.id.more_feedback_et_content)).setText("  ");
		activity.findViewById(R.id.btn_commit).performClick();
		idle();
		assertEquals("意见内容不能为空", ShadowToast.getTextOfLatestToast());
		server.stop();
		activity.findViewById(R.id.btn_commit).performClick();
		idle();
		assertEquals(2, ShadowToast.shownToastCount());
		assertFalse(activity.isFinishing());
		assertTrue(activity.findViewById(R.id.btn_commit).isEnabled());
	}

	@Test
	public void aboutShowsTheManifestsVersionName() {
		MoreAboutUsActivity activity = open(MoreAboutUsActivity.class, null);
		assertEquals(app.getString(R.string.header_title_tv_more_about_us), title(activity));
		assertEquals("版本：1.0", ((TextView) activity.findViewById(R.id.tv_app_version)).getText().toString());
	}

	@Test
	public void helpOpensTheShippedPageUnderItsTitle() throws Exception {
		String url = app.getString(R.string.more_help_url);
		Intent intent = new Intent(app, WebViewActivity.class)
				.putExtra("title", app.getString(R.string.header_title_tv_more_help)).putExtra("path", url);
		WebViewActivity activity = open(WebViewActivity.class, intent);
		assertEquals("帮助", title(activity));
		assertEquals(url, shadowOf((WebView) activity.findViewById(R.id.wv_content)).getLastLoadedUrl());
		app.getAssets().open(url.substring("file:///android_asset/".length())).close();
	}

	@Test
	public void eachBackButtonClosesItsScreen() {
		Intent help = new Intent(app, WebViewActivity.class).putExtra("path", app.getString(R.string.more_help_url));
		Activity[] screens = { open(MoreFeedbackActivity.class, null), open(MoreAboutUsActivity.class, null),
				open(WebViewActivity.class, help) };
		for (Activity screen : screens) {
			screen.findViewById(R.id.app_header_iv_left).performClick();
			assertTrue(screen.getClass().getName(), screen.isFinishing());
		}
	}
}
