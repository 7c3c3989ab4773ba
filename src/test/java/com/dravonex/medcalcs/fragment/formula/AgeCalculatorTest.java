/*
 * Robolectric tests of the CALCU_006 age calculator. It is opened through CalcuTestSupport and
 * driven by dragging its DatePicker wheels by whole items, where positive counts go toward earlier
 * values. Each assertion reads the result text after a drag, so it depends on the date left by the
 * drags before it and on today's date.
 */
package com.dravonex.medcalcs.fragment.formula;

import static com.dravonex.medcalcs.CalcuTestSupport.drag;
import static com.dravonex.medcalcs.CalcuTestSupport.open;
import static com.dravonex.medcalcs.CalcuTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import java.util.Calendar;

import com.dravonex.common.widget.DatePicker;
import com.dravonex.medcalcs.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** CALCU_006: the age follows the birth date dragged on the picker's year wheel. */
@RunWith(RobolectricTestRunner.class)
public class AgeCalculatorTest {

	@Test
	public void aBirthDateOneYearBackGivesOneYearAndAFutureOneTheHint() {
		Activity a = open("CALCU_006");
		DatePicker picker = (DatePicker) a.findViewById(R.id.calcu_006_datepicker);
		// One item down on the year wheel sets the birth date to the same day a year back. Two
		// items up then puts it a year in the future, which shows the tip instead.
		drag(DatePicker.getYearWheel(picker), 1);
		assertTrue(text(a, R.id.calcu_006_tv_age_result), text(a, R.id.calcu_006_tv_age_result).startsWith("年龄：1岁0个月"));
		drag(DatePicker.getYearWheel(picker), -2);
		assertEquals(a.getString(R.string.calcu_006_age_result_tip), text(a, R.id.calcu_006_tv_age_result));
	}

	@Test
	public void aLeapBirthYearShiftsNoDay() {
		Activity a = open("CALCU_006");
		DatePicker picker = (DatePicker) a.findViewById(R.id.calcu_006_datepicker);
		Calendar today = Calendar.getInstance();
		int day = today.get(Calendar.DAY_OF_MONTH);
		// A year with remainder 2 when divided by 4 gives 2, reaching the multiple of 4 two years
		// back. A year divisible by 4 gives 4.
		int leapBack = today.get(Calendar.YEAR) % 4 == 0 ? 4 : today.get(Calendar.YEAR) % 4;
		// Born on the 1st of this month in the last leap year before this one, then a year earlier:
		// the birthday has passed, so both are whole years and day − 1 days.
		drag(DatePicker.getDayWheel(picker), day - 1);
		drag(DatePicker.getYearWheel(picker), leapBack);
		assertEquals("年龄：" + leapBack + "岁0个月" + (day - 1) + "天", text(a, R.id.calcu_006_tv_age_result));
		drag(DatePicker.getYearWheel(picker), 1);
		assertEquals("年龄：" + (leapBack + 1) + "岁0个月" + (day - 1) + "天", text(a, R.id.calcu_006_tv_age_result));
		// Born on Dec 31 of those two years: the birthday is still to come, and the months and days agree.
		drag(DatePicker.getMonthWheel(picker), today.get(Calendar.MONTH) + 1 - 12);
		drag(DatePicker.getDayWheel(picker), 1);
		String older = text(a, R.id.calcu_006_tv_age_result);
		drag(DatePicker.getYearWheel(picker), -1);
		String younger = text(a, R.id.calcu_006_tv_age_result);
		// Only the text from the year suffix onward is compared, that is, the months and days.
		assertEquals(older.substring(older.indexOf('岁')), younger.substring(younger.indexOf('岁')));
	}
}
