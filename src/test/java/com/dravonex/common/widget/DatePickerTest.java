/*
 * Robolectric tests of DatePicker's year, month and day wheels, driven by synthetic touch events
 * on the paused main looper. setUp attaches a fresh picker to an activity and counts calls to its
 * scrolling listener in scrollingCalls. drag sends a slow down-move-up gesture, and settle then
 * steps the wheel's queued messages with simulated time until the looper is idle. The tests cover
 * starting on today, rounding a drag to the nearest item, month wrap-around, a fling that settles,
 * and day counts that follow the month and leap years.
 */
package com.dravonex.common.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import java.time.Duration;
import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import unnamed.ValueChangeCallback;

@RunWith(RobolectricTestRunner.class)
public class DatePickerTest {

	private DatePicker picker;
	private int scrollingCalls;

	@Before
	public void setUp() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		picker = new DatePicker(activity, Robolectric.buildAttributeSet().build());
		picker.setOnScrollingListener(new ValueChangeCallback() {
			public void onChanged() {
				scrollingCalls++;
			}
		});
		activity.setContentView(picker);
		// Runs the work posted during setup, such as layout, so the wheels have the sizes that
		// drag reads for its touch point.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the wheel's scroll messages one at a time, letting time pass between them. */
	private void settle() {
		// The loop is capped at 1000 steps so a wheel that keeps posting messages cannot hang the
		// run, and each step moves the clock 10 ms so time-based scrolling can progress.
		for (int i = 0; i < 1000 && !shadowOf(Looper.getMainLooper()).isIdle(); i++) {
			ShadowSystemClock.advanceBy(Duration.ofMillis(10));
			shadowOf(Looper.getMainLooper()).runOneTask();
		}
		// A final second, followed by a full idle, runs any message posted with a delay longer
		// than the steps that came before.
		ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Drags the wheel by dy px, moving slowly so that it is no fling. */
	private void drag(WheelView wheel, int dy) {
		// The down, move and up events are 1000 ms apart, so the speed is tiny: two items of 50 px
		// over one second is 100 px/s, which gives no fling.
		long t = SystemClock.uptimeMillis();
		float x = wheel.getWidth() / 2f, y = wheel.getHeight() / 2f;
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, x, y + dy, 0));
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, x, y + dy, 0));
		settle();
	}

	private int itemHeight() {
		// The height is taken from the year wheel but is used for all three wheels below.
		return WheelView.getItemHeight(DatePicker.getYearWheel(picker));
	}

	@Test
	public void startsAtToday() {
		Calendar today = Calendar.getInstance();
		assertEquals(today.get(Calendar.YEAR), picker.getCurYearValue());
		assertEquals(today.get(Calendar.YEAR) + "年", DatePicker.getYearWheel(picker).getCurrentItemText());
		assertEquals(today.get(Calendar.MONTH) + 1 + "月", DatePicker.getMonthWheel(picker).getCurrentItemText());
		assertEquals(today.get(Calendar.DAY_OF_MONTH) + "日", DatePicker.getDayWheel(picker).getCurrentItemText());
	}

	@Test
	public void draggingTheYearWheelChangesTheYear() {
		int year = picker.getCurYearValue();
		// finger down two items: earlier years come to the centre
		drag(DatePicker.getYearWheel(picker), 2 * itemHeight());
		assertEquals(year - 2, picker.getCurYearValue());
		// There is one call per gesture, not one per scroll step: three drags give 3 below.
		assertEquals(1, scrollingCalls);
		// past half an item settles on the next, less settles back
		drag(DatePicker.getYearWheel(picker), -itemHeight() * 6 / 10);
		assertEquals(year - 1, picker.getCurYearValue());
		// A drag of 1.4 items up is one whole item plus 0.4, and the 0.4 is under half an item, so
		// it settles back. The year goes from year-1 to year.
		drag(DatePicker.getYearWheel(picker), -itemHeight() * 14 / 10);
		assertEquals(year, picker.getCurYearValue());
		assertEquals(3, scrollingCalls);
	}

	@Test
	public void theMonthWheelWrapsRound() {
		WheelView month = DatePicker.getMonthWheel(picker);
		// Item 0 is the first month. Dragging down one item brings up the item before it, which
		// wraps round to the twelfth.
		month.setCurrentItem(0);
		drag(month, itemHeight());
		assertEquals("12月", month.getCurrentItemText());
		assertEquals(12, picker.getCurMonthValue());
	}

	@Test
	public void flingingTheDayWheelSettlesOnAnItem() {
		WheelView day = DatePicker.getDayWheel(picker);
		int before = picker.getCurDayOfMonthValue();
		long t = SystemClock.uptimeMillis();
		// The touch starts 10 px above the bottom edge, so there is room for the 150 px upward
		// swipe.
		float x = day.getWidth() / 2f, y = day.getHeight() - 10;
		day.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		// Five moves of 30 px each, 10 ms apart, cover 150 px in about 60 ms, roughly 2500 px/s,
		// which is fast enough for a fling.
		for (int i = 1; i <= 5; i++) {
			day.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y - i * 30, 0));
		}
		day.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x, y - 150, 0));
		settle();
		// Offset 0 with no scrolling left means the fling ended aligned on an item, not between
		// two items.
		assertEquals(0, WheelView.getScrollingOffset(day));
		assertTrue(!WheelView.isScrollingPerformed(day));
		// the finger moved the wheel less than 4 items; the fling carries it on further
		int count = DatePicker.getDayAdapter(picker).getCount();
		// The difference is wrapped into 0..count-1 because the day wheel wraps. For example, with
		// before 28, after 3 and count 31: (3-28)%31 is -25, adding 31 gives 6, and 6%31 is 6,
		// which is more than 4.
		assertTrue(((picker.getCurDayOfMonthValue() - before) % count + count) % count > 4);
		assertEquals(picker.getCurDayOfMonthValue() + "日", day.getCurrentItemText());
		assertEquals(1, scrollingCalls);
	}

	@Test
	public void daysFollowTheMonthAndLeapYears() {
		// Year item n is the year 1800+n, as the date asserted below shows. Month item 0 is the
		// first month, and day item 30 is the 31st.
		DatePicker.getYearWheel(picker).setCurrentItem(2024 - 1800);
		DatePicker.getMonthWheel(picker).setCurrentItem(0);
		DatePicker.getDayWheel(picker).setCurrentItem(30);
		// a drag of less than half an item reads the wheels without moving them: the year or
		// month wheel reads year and month, the day wheel the day
		drag(DatePicker.getMonthWheel(picker), itemHeight() * 45 / 100);
		assertEquals(31, DatePicker.getDayAdapter(picker).getCount());
		drag(DatePicker.getDayWheel(picker), itemHeight() * 45 / 100);
		assertEquals("2024-01-31", picker.getDate());

		DatePicker.getMonthWheel(picker).setCurrentItem(1);
		drag(DatePicker.getYearWheel(picker), itemHeight() * 45 / 100);
		// Here 29 days because the year divides by 4. The 1900 case below divides by 100 but not
		// by 400, so it gets 28; 2000 divides by 400, so it gets 29.
		assertEquals(29, DatePicker.getDayAdapter(picker).getCount());
		// the 31st is gone, so the first day is picked
		assertEquals("2024-02-01", picker.getDate());

		// One item up on the year wheel is one year later, which is not a leap year.
		drag(DatePicker.getYearWheel(picker), -itemHeight());
		assertEquals("2025-02-01", picker.getDate());
		assertEquals(28, DatePicker.getDayAdapter(picker).getCount());
		DatePicker.getYearWheel(picker).setCurrentItem(2000 - 1800);
		drag(DatePicker.getMonthWheel(picker), itemHeight() * 45 / 100);
		assertEquals(29, DatePicker.getDayAdapter(picker).getCount());
		DatePicker.getYearWheel(picker).setCurrentItem(1900 - 1800);
		drag(DatePicker.getMonthWheel(picker), itemHeight() * 45 / 100);
		assertEquals(28, DatePicker.getDayAdapter(picker).getCount());

		// Two items up moves the month two later, from the second month to the fourth, which has
		// 30 days. The day stays on the 1st.
		drag(DatePicker.getMonthWheel(picker), -2 * itemHeight());
		assertEquals("1900-04-01", picker.getDate());
		assertEquals(30, DatePicker.getDayAdapter(picker).getCount());
	}
}
