/*
 * Checks two calculators. The Ottawa ankle diagram sits inside a TouchViewScroll that moves its
 * image with touch events, sent here straight to the scroll view. The pregnancy dates come from a
 * DatePicker whose year and month wheels are turned with drag. The local pick helper turns the
 * wheels by the difference between two dates and returns the date the picker then holds, so
 * expected ages and dates are derived from today rather than fixed. age formats a day count as the
 * result view shows it.
 */
package com.dravonex.medcalcs.fragment.formula;

import static com.dravonex.medcalcs.CalcuTestSupport.drag;
import static com.dravonex.medcalcs.CalcuTestSupport.idle;
import static com.dravonex.medcalcs.CalcuTestSupport.open;
import static com.dravonex.medcalcs.CalcuTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.dravonex.common.widget.DatePicker;
import com.dravonex.common.widget.TouchViewScroll;
import com.dravonex.medcalcs.R;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The Ottawa ankle diagram of 055 and the pregnancy dates of 063. */
@RunWith(RobolectricTestRunner.class)
public class ImageAndDate036To070Test {

	@Test
	public void ottawaAnkleShowsItsImage() {
		Activity a = open("CALCU_055");
		ViewGroup host = (ViewGroup) a.findViewById(R.id.calcu_055_iv_show);
		// The first child of the host must be the scrolling wrapper that the next test drives.
		assertTrue(host.getChildAt(0) instanceof TouchViewScroll);
	}

	@Test
	public void ottawaAnkleImageFollowsTheFingerPastALargeStep() {
		Activity a = open("CALCU_055");
		ViewGroup scroll = (ViewGroup) ((ViewGroup) a.findViewById(R.id.calcu_055_iv_show)).getChildAt(0);
		View image = scroll.getChildAt(0);
		// All events share one down time t and come 1 ms apart; the first is a press and the rest
		// move along x at a fixed y of 50.
		long t = SystemClock.uptimeMillis();
		int[] xs = { 50, 60, 160, 170, 180 };
		for (int i = 0; i < xs.length; i++) {
			scroll.dispatchTouchEvent(MotionEvent.obtain(t, t + i, i == 0 ? MotionEvent.ACTION_DOWN
					: MotionEvent.ACTION_MOVE, xs[i], 50, 0));
		}
		// The image trails the finger by one event: placed where the finger was at 170.
		assertEquals(120, image.getLeft());
	}

	@Test
	public void pregnancyDatesFromTheLastPeriodOrTheDueDate() {
		Activity a = open("CALCU_063");
		DatePicker picker = (DatePicker) a.findViewById(R.id.calcu_063_dp_date);
		LocalDate today = LocalDate.now();
		// Turning back two months from today gives the last period. The view then shows the days
		// since it in weeks and days, the due date 280 days on and conception 14 days on.
		LocalDate picked = pick(picker, today, today.minusMonths(2));
		assertEquals(age(ChronoUnit.DAYS.between(picked, today)), text(a, R.id.calcu_063_tv_result_estimated_gestational_age));
		assertTrue(text(a, R.id.calcu_063_tv_result_estimated_method).endsWith(" " + picked.plusDays(280)));
		assertTrue(text(a, R.id.calcu_063_tv_result_estimated_date_of_conception).endsWith(" " + picked.plusDays(14)));

		// Tapping the due-date option switches the method: the picked date is then read as the due
		// date, and the title names the last period instead.
		a.findViewById(R.id.calcu_063_tv_edc).performClick();
		idle();
		assertEquals("末次月经", text(a, R.id.calcu_063_tv_title_estimated_method));
		// The picker still holds the earlier pick, so the wheels turn from that date to two months
		// after today; the last period is then 280 days before that due date.
		LocalDate due = pick(picker, picked, today.plusMonths(2));
		LocalDate lastPeriod = due.minusDays(280);
		assertEquals(age(ChronoUnit.DAYS.between(lastPeriod, today)), text(a, R.id.calcu_063_tv_result_estimated_gestational_age));
		assertTrue(text(a, R.id.calcu_063_tv_result_estimated_method).endsWith(" " + lastPeriod));

		// A due date more than two weeks past is refused.
		drag(DatePicker.getYearWheel(picker), 1);
		assertEquals("预产期须在今天之后 40 周以内，且不早于 2 周前",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		// After the refusal the gestational age is blanked to a single space.
		assertEquals(" ", text(a, R.id.calcu_063_tv_result_estimated_gestational_age));
	}

	private static String age(long days) {
		// 63 days give "9 周", and 65 give "9 周 2 天".
		return days % 7 == 0 ? (days / 7) + " 周" : (days / 7) + " 周 " + (days % 7) + " 天";
	}

	/**
	 * Turns the year and month wheels from one date to the year and month of another; the day stays,
	 * or becomes the 1st where that month is shorter. Returns the date the picker then holds.
	 */
	private static LocalDate pick(DatePicker picker, LocalDate from, LocalDate to) {
		// A positive count turns a wheel to an earlier year or month, since from minus to is
		// positive when to lies earlier.
		drag(DatePicker.getYearWheel(picker), from.getYear() - to.getYear());
		drag(DatePicker.getMonthWheel(picker), from.getMonthValue() - to.getMonthValue());
		LocalDate month = to.withDayOfMonth(1);
		// From 31 March to February, for example, the day cannot stay, so the 1st is returned.
		return from.getDayOfMonth() > month.lengthOfMonth() ? month : month.withDayOfMonth(from.getDayOfMonth());
	}
}
