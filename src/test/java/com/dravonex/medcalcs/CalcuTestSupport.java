/*
 * Static helpers shared by the calculator tests. Every step that can post work ends in idle(), so
 * the main looper has drained before the next read. open unpacks the database first and then
 * builds DetailActivity with one class name in all three extras; the other helpers find views by
 * id on that activity. drag steps the wheel's messages with simulated time the same way
 * DatePickerTest does. choose combines pick on a condition row with a click on the pop-up list
 * that content returns.
 */
package com.dravonex.medcalcs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dravonex.common.widget.WheelView;
import com.dravonex.medcalcs.activity.DetailActivity;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import unnamed.AndroidUtils;
import unnamed.FormulaStore;
import unnamed.ResultItem;
import unnamed.StoragePaths;

/**
 * Drives a calculator as a user would: opens it in DetailActivity after the database is unpacked
 * the way the splash unpacks it, types, taps switch segments and list rows, and reads the results.
 */
public final class CalcuTestSupport {

	/**
	 * The array order sets the segment index used by tap: 0 is left, 1 is middle and 2 is right.
	 */
	private static final int[] SEGMENTS = { R.id.switch_button_tv_left, R.id.switch_button_tv_middle,
			R.id.switch_button_tv_right };

	public static void unpackDatabase() {
		Application app = RuntimeEnvironment.getApplication();
		// Storage must report as mounted before unzip writes under ROOT_DIR, which lies on
		// external storage.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		AndroidUtils.unzip(app, FormulaStore.ZIP_FILE, StoragePaths.ROOT_DIR, true);
	}

	public static DetailActivity open(String className) {
		unpackDatabase();
		// The class name is used as both the CN and the EN name, so the header title shows the
		// class name.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailActivity.class)
				.putExtra("FORMULA_NAME_CN", className).putExtra("FORMULA_NAME_EN", className)
				.putExtra("FORMULA_CLASS_NAME", className);
		DetailActivity activity = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
		idle();
		return activity;
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
		idle();
	}

	public static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Taps segment 0 (left), 1 (middle) or 2 (right) of a SwitchButton. */
	public static void tap(Activity activity, int switchId, int segment) {
		activity.findViewById(switchId).findViewById(SEGMENTS[segment]).performClick();
		idle();
	}

	/** Taps a row of a list. */
	public static void pick(Activity activity, int listId, int position) {
		ListView list = (ListView) activity.findViewById(listId);
		// With a null convertView the adapter builds a fresh row. The row is not attached to the
		// list; it only gives performItemClick a view to pass on.
		View row = list.getAdapter().getView(position, null, list);
		list.performItemClick(row, position, list.getAdapter().getItemId(position));
		idle();
	}

	/** The text of a row of a CalcuListAdapter list. */
	public static String row(Activity activity, int listId, int position) {
		ListView list = (ListView) activity.findViewById(listId);
		// The cast holds only for adapters whose getItem returns a ResultItem.
		return ((ResultItem) list.getAdapter().getItem(position)).text;
	}

	/** The view of the fragment that the detail screen shows (the support library wraps it). */
	public static View content(Activity activity) {
		ViewGroup content = (ViewGroup) activity.findViewById(R.id.formula_detail_fl_content);
		return ((ViewGroup) content.getChildAt(0)).getChildAt(0);
	}

	/** Drags a date wheel by whole items (positive: earlier values), slowly enough to settle without a fling. */
	public static void drag(WheelView wheel, int items) {
		// A zero count sends no events at all, so the wheel and its listeners are left untouched.
		if (items == 0) {
			return;
		}
		// For example, items -2 with a 40 px item height gives dy -80: the finger moves up and the
		// wheel goes to later values.
		int dy = items * WheelView.getItemHeight(wheel);
		long t = SystemClock.uptimeMillis();
		float x = wheel.getWidth() / 2f, y = wheel.getHeight() / 2f;
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, x, y + dy, 0));
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, x, y + dy, 0));
		// Steps the main looper in 10 ms ticks, capped at 1000, so the wheel's scroll and justify
		// messages run before the final idle.
		for (int i = 0; i < 1000 && !shadowOf(Looper.getMainLooper()).isIdle(); i++) {
			ShadowSystemClock.advanceBy(Duration.ofMillis(10));
			shadowOf(Looper.getMainLooper()).runOneTask();
		}
		idle();
	}

	/** Opens a condition's pop-up and chooses one of its options. */
	public static void choose(Activity activity, int conditionListId, int condition, int option) {
		pick(activity, conditionListId, condition);
		// Only valid after pick has opened the condition's pop-up. The cast assumes the pop-up's
		// view is a ListView.
		ListView options = (ListView) content(activity);
		// The option's position is also passed as its id.
		options.performItemClick(options.getAdapter().getView(option, null, options), option, option);
		idle();
	}
}
