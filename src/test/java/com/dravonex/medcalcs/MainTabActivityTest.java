/*
 * Robolectric tests of MainTabActivity, with the formula database unzipped to external storage
 * before each launch. selectTab clicks the radio button tagged radio_button plus the tab index.
 * idle drains the main looper after each action, so fragments, lists and the header are current
 * before they are read. The tests cover switching tabs and keeping the tab across recreation, the
 * back-key confirm dialog, the formula search field and its clear icon, the intents for the detail
 * and category screens, the favourites reload on resume, and the More tab's default-units switch
 * and menu.
 */
package com.dravonex.medcalcs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.dravonex.common.widget.SwitchButton;
import com.dravonex.medcalcs.activity.ClassifyFormulaActivity;
import com.dravonex.medcalcs.activity.DetailActivity;
import com.dravonex.medcalcs.activity.MoreAboutUsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import unnamed.AndroidUtils;
import unnamed.AppSettings;
import unnamed.FormulaStore;
import unnamed.CollectionItem;
import unnamed.FavoriteStore;
import unnamed.StoragePaths;

/**
 * The tab screen and its four tabs over the unpacked formula database.
 */
@RunWith(RobolectricTestRunner.class)
public class MainTabActivityTest {

	private ActivityController<MainTabActivity> controller;
	private MainTabActivity activity;

	@Before
	public void start() {
		// Same order as CalcuTestSupport.unpackDatabase: mount the storage first, then unzip into
		// ROOT_DIR.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		AndroidUtils.unzip(RuntimeEnvironment.getApplication(), FormulaStore.ZIP_FILE, StoragePaths.ROOT_DIR, true);
		// setup carries the activity through create, start and resume, so its tabs exist before
		// each test.
		controller = Robolectric.buildActivity(MainTabActivity.class).setup();
		activity = controller.get();
		idle();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void selectTab(int index) {
		// Tabs are found by the tag on their radio button inside the radio group, not by their
		// ids.
		activity.findViewById(R.id.main_tab_rg_context).findViewWithTag("radio_button" + index).performClick();
		idle();
	}

	private String title() {
		return ((TextView) activity.findViewById(R.id.app_header_tv_title)).getText().toString();
	}

	@Test
	public void radioButtonsSwitchTabsAndTheTabSurvivesRecreation() {
		RadioGroup buttons = (RadioGroup) activity.findViewById(R.id.main_tab_rg_context);
		assertTrue(((RadioButton) buttons.findViewWithTag("radio_button0")).isChecked());
		TabHost tabHost = (TabHost) activity.findViewById(android.R.id.tabhost);
		selectTab(1);
		// Index 1 maps to the tag tab_classify and index 2 to tab_favorites. Each switch also
		// replaces the header title.
		assertEquals("tab_classify", tabHost.getCurrentTabTag());
		assertEquals("分类", title());
		selectTab(3);
		assertEquals("更多", title());
		selectTab(2);
		assertEquals("tab_favorites", tabHost.getCurrentTabTag());
		assertEquals("收藏", title());

		// recreate destroys the old activity and builds a new one, so the field is swapped and
		// every view is looked up again. The favourites tab must come back current.
		activity = controller.recreate().get();
		idle();
		assertEquals("tab_favorites", ((TabHost) activity.findViewById(android.R.id.tabhost)).getCurrentTabTag());
		assertTrue(activity.findViewById(R.id.collection_lv).isShown());
		selectTab(0);
		assertEquals("公式", title());
		assertTrue(activity.findViewById(R.id.formula_lv).isShown());
	}

	@Test
	public void backAsksBeforeLeaving() {
		// Only ACTION_DOWN is sent, and the dialog is already showing, so the activity reacts on
		// key down.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		// The negative button only dismisses the dialog. The positive button below finishes the
		// activity.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertFalse(dialog.isShowing());
		assertFalse(activity.isFinishing());

		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE)
				.performClick();
		idle();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void formulaTabSearchesClearsAndOpensAFormula() {
		// Robolectric's TabHost, unlike Android's, makes no first tab current on addTab
		selectTab(1);
		selectTab(0);
		ListView list = (ListView) activity.findViewById(R.id.formula_lv);
		EditText search = (EditText) activity.findViewById(R.id.formula_et_search);
		// 105 is the full formula list, the same count that FormulaStore.queryAll gives in
		// DetailActivityTest. The text wells narrows it to 2 as it is typed.
		assertEquals(105, list.getAdapter().getCount());
		search.setText("wells");
		assertEquals(2, list.getAdapter().getCount());

		// a touch on the right-hand clear icon
		long now = SystemClock.uptimeMillis();
		// x is one pixel inside the right padding edge, where the clear icon sits. getRight is in
		// the parent's coordinates, so it matches the field's own width only while the field's
		// left edge is at 0.
		search.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN,
				search.getRight() - search.getPaddingRight() - 1, search.getHeight() / 2, 0));
		assertEquals("", search.getText().toString());
		assertEquals(105, list.getAdapter().getCount());
		// the same touch, with the field set in from the left of its parent
		((View) search.getParent()).setPadding(100, 0, 0, 0);
		idle();
		search.setText("wells");
		// With the parent padded by 100 px, getRight would point 100 px past the field. The touch
		// x is therefore built from getWidth, the view-local coordinate that onTouchEvent
		// receives.
		search.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN,
				search.getWidth() - search.getPaddingRight() - 1, search.getHeight() / 2, 0));
		assertEquals("", search.getText().toString());

		// Position 7, the eighth row, opens CALCU_008. The click passes no view because the
		// listener only needs the position.
		list.performItemClick(null, 7, 7);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(DetailActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("CALCU_008", intent.getStringExtra("FORMULA_CLASS_NAME"));
		assertEquals("阴离子间隙", intent.getStringExtra("FORMULA_NAME_CN"));
		assertEquals("Anion Gap", intent.getStringExtra("FORMULA_NAME_EN"));
	}

	@Test
	public void categoryChildOpensItsFormulaList() {
		selectTab(1);
		ExpandableListView list = (ExpandableListView) activity.findViewById(R.id.classify_elv);
		// flat position 1: the first group's first child
		list.performItemClick(null, 1, 1);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(ClassifyFormulaActivity.class.getName(), intent.getComponent().getClassName());
		// The first child of the first group carries category id 11, the same id
		// DetailActivityTest passes to ClassifyFormulaActivity.
		assertEquals(11, intent.getIntExtra("CLASSIFY_ID", 0));
		assertEquals("心血管", intent.getStringExtra("CLASSIFY_NAME_CN"));
	}

	@Test
	public void favouritesTabReadsAgainWhenShown() {
		selectTab(2);
		ListView list = (ListView) activity.findViewById(R.id.collection_lv);
		// A fresh start has no favourites.
		assertEquals(0, list.getAdapter().getCount());

		CollectionItem item = new CollectionItem();
		item.setClass_name("CALCU_048");
		item.setName_cn("平均动脉压");
		item.setName_en("Mean Arterial Pressure");
		// Writes straight to the store, bypassing the UI. The list can only change once the tab
		// reads the store again.
		new FavoriteStore(activity).addFavorite(item);
		// Pausing and resuming the activity is what makes the favourites tab reload; no other
		// refresh is triggered.
		controller.pause().resume();
		idle();
		assertEquals(1, list.getAdapter().getCount());

		list.performItemClick(null, 0, 0);
		assertEquals("CALCU_048", shadowOf(activity).getNextStartedActivity().getStringExtra("FORMULA_CLASS_NAME"));
	}

	@Test
	public void moreTabSwitchStoresTheDefaultUnitsAndRowsOpenScreens() {
		selectTab(3);
		ListView top = (ListView) activity.findViewById(R.id.more_lv_top);
		// A null convertView makes the adapter build a new row, so units is the switch inside that
		// row.
		View row = top.getAdapter().getView(0, null, top);
		SwitchButton units = (SwitchButton) row.findViewById(R.id.more_lv_item_sb_default_units);
		// Nothing saved: the row shows the unit the calculators start with, and showing it again keeps it.
		top.getAdapter().getView(0, row, top);
		assertEquals(1, units.getCurValue());
		// Read with default 1, so this passes whether or not a value was written. The reads below
		// use -1, so they prove that each click wrote a value.
		assertEquals(1, AppSettings.preferences.getInt("default_units", 1));
		// Tapping the left segment stores 0, and tapping the right segment stores 1 again.
		units.findViewById(R.id.switch_button_tv_left).performClick();
		assertEquals(0, AppSettings.preferences.getInt("default_units", -1));
		units.findViewById(R.id.switch_button_tv_right).performClick();
		assertEquals(1, AppSettings.preferences.getInt("default_units", -1));

		ListView menu = (ListView) activity.findViewById(R.id.more_lv_menu);
		// The menu has five rows, and row 3 starts MoreAboutUsActivity.
		assertEquals(5, menu.getAdapter().getCount());
		menu.performItemClick(null, 3, 3);
		assertEquals(MoreAboutUsActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}
}
