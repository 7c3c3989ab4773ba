/*
 * Walks the More tab's screens under Robolectric: the recommended-app list, the feedback form, the
 * about page, the help page and their back buttons. A stub server on port 18080 takes feedback
 * posts and version checks. AsyncTask work runs inline and every step drains the main looper, so
 * network replies, toasts and started activities can be asserted right after a click. moreTab and
 * clickMenu are package-visible helpers that CheckNewVersionServiceTest also uses to reach the
 * menu. Screens that read the formula database need CalcuTestSupport.unpackDatabase before they
 * are built.
 */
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
import android.widget.ListView;
import android.widget.TextView;

import com.dravonex.medcalcs.CalcuTestSupport;
import com.dravonex.medcalcs.MainTabActivity;
import com.dravonex.medcalcs.R;
import com.dravonex.medcalcs.activity.MoreAboutUsActivity;
import com.dravonex.medcalcs.activity.MoreAppRecommendActivity;
import com.dravonex.medcalcs.activity.MoreFeedbackActivity;
import com.dravonex.medcalcs.activity.WebViewActivity;

import java.util.List;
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
import unnamed.AppRecommendItem;
import unnamed.RecommendType;

@RunWith(RobolectricTestRunner.class)
public class MoreScreensTest {

	private Application app;
	private StubServer server;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// Started before every test, so a screen that checks versions or posts feedback finds a
		// server; tearDown stops it.
		server = StubServer.start(18080, 1, "1.0", "http://127.0.0.1:18080/download");
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Every screen here shares the header layout, so one lookup of its title view serves them all.
	 */
	private static String title(Activity activity) {
		return ((TextView) activity.findViewById(R.id.app_header_tv_title)).getText().toString();
	}

	/** The tab screen on its More tab, over the unpacked database, as the user reaches the menu. */
	static MainTabActivity moreTab() {
		// Unpacked before the activity is built, because the tab screen reads the database while
		// it sets up.
		CalcuTestSupport.unpackDatabase();
		MainTabActivity tabs = Robolectric.buildActivity(MainTabActivity.class).setup().get();
		idle();
		// The radio button tagged radio_button3 switches to the menu, and the drain lets the
		// switch settle before any row is clicked.
		tabs.findViewById(R.id.main_tab_rg_context).findViewWithTag("radio_button3").performClick();
		idle();
		return tabs;
	}

	/**
	 * Clicks a menu row with no view, passing the row as both position and id. Row 0 starts the
	 * manual version check and row 4 opens help.
	 */
	static void clickMenu(MainTabActivity tabs, int row) {
		((ListView) tabs.findViewById(R.id.more_lv_menu)).performItemClick(null, row, row);
		idle();
	}

	private static <T extends Activity> T open(Class<T> type, Intent intent) {
		// setup runs create, start and resume; the drain then lets posted work finish before the
		// screen is returned.
		T activity = Robolectric.buildActivity(type, intent).setup().get();
		idle();
		return activity;
	}

	@Test
	public void recommendedAppsAreListedAndOpenInTheStoreOrTheBrowser() {
		CalcuTestSupport.unpackDatabase();
		MoreAppRecommendActivity activity = open(MoreAppRecommendActivity.class, null);
		assertEquals(app.getString(R.string.header_title_tv_more_app_recommend), title(activity));
		ListView list = (ListView) activity.findViewById(R.id.lvAppRecommend);
		List<?> apps = MoreAppRecommendActivity.getApps(activity);
		assertFalse(apps.isEmpty());
		assertEquals(apps.size(), list.getAdapter().getCount());
		for (int i = 0; i < apps.size(); i++) {
			AppRecommendItem item = (AppRecommendItem) apps.get(i);
			TextView name = (TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.app_recommend_tv_name);
			assertEquals(item.name, name.getText().toString());
			list.performItemClick(null, i, i);
			Intent opened = shadowOf(activity).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, opened.getAction());
			assertEquals(item.type == RecommendType.MARKET ? "market://details?id=" + item.url : item.url,
					opened.getDataString());
		}
	}

	@Test
	public void feedbackWithContentReachesTheServerAndCloses() {
		MoreFeedbackActivity activity = open(MoreFeedbackActivity.class, null);
		assertEquals(app.getString(R.string.header_title_tv_more_feedback), title(activity));
		((EditText) activity.findViewById(R.id.more_feedback_et_content)).setText("希望增加儿科公式");
		((EditText) activity.findViewById(R.id.more_feedback_et_contact_info)).setText("user@example.com");
		activity.findViewById(R.id.btn_commit).performClick();
		idle();
		// The stub keeps each post as a map of its form fields, so exactly one entry proves
		// exactly one submission.
		assertEquals(1, server.received().size());
		Map<String, String> feedback = server.received().get(0);
		assertEquals("希望增加儿科公式", feedback.get("content"));
		assertEquals("user@example.com", feedback.get("contact"));
		assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
		// A successful post toasts and finishes the form.
		assertTrue(activity.isFinishing());
	}

	@Test
	public void emptyFeedbackShowsTheFieldsError() {
		MoreFeedbackActivity activity = open(MoreFeedbackActivity.class, null);
		// Nothing was typed, so the form sets an error on the content field and neither posts nor
		// closes.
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
		// Content of two spaces gets a toast with the empty-content message, which lacks the
		// exclamation mark of the field error.
		activity.findViewById(R.id.btn_commit).performClick();
		idle();
		assertEquals("意见内容不能为空", ShadowToast.getTextOfLatestToast());
		// With the server stopped, the second submit gets no answer, which adds a second toast.
		// The form stays open and its commit button is enabled again.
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
		// The label joins a fixed prefix with the manifest's versionName, 1.0.
		assertEquals("版本：1.0", ((TextView) activity.findViewById(R.id.tv_app_version)).getText().toString());
	}

	@Test
	public void helpOpensTheShippedPageUnderItsTitle() throws Exception {
		MainTabActivity tabs = moreTab();
		clickMenu(tabs, 4);
		// The help screen is built from the intent that the menu row started, so that intent's
		// extras reach the WebView.
		WebViewActivity activity = open(WebViewActivity.class, shadowOf(tabs).getNextStartedActivity());
		assertEquals(app.getString(R.string.header_title_tv_more_help), title(activity));
		String url = app.getString(R.string.more_help_url);
		assertEquals(url, shadowOf((WebView) activity.findViewById(R.id.wv_content)).getLastLoadedUrl());
		// Strips the asset URL prefix and opens the remaining path among the packaged assets; open
		// throws if the page is not shipped.
		app.getAssets().open(url.substring("file:///android_asset/".length())).close();
	}

	@Test
	public void eachBackButtonClosesItsScreen() {
		// WebViewActivity reads its page from the path extra, here given the help URL.
		Intent help = new Intent(app, WebViewActivity.class).putExtra("path", app.getString(R.string.more_help_url));
		CalcuTestSupport.unpackDatabase();
		Activity[] screens = { open(MoreAppRecommendActivity.class, null), open(MoreFeedbackActivity.class, null), open(MoreAboutUsActivity.class, null),
				open(WebViewActivity.class, help) };
		for (Activity screen : screens) {
			screen.findViewById(R.id.app_header_iv_left).performClick();
			// The screen's class name is the failure message, naming whichever back button did not
			// close its screen.
			assertTrue(screen.getClass().getName(), screen.isFinishing());
		}
	}
}
