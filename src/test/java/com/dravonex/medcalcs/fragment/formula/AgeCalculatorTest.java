package com.dravonex.medcalcs.fragment.formula;

import static com.dravonex.medcalcs.CalcuTestSupport.open;
import static com.dravonex.medcalcs.CalcuTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.dravonex.common.widget.DatePicker;
import com.dravonex.common.widget.WheelView;
import com.dravonex.medcalcs.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

/** CALCU_006: the age follows the birth date dragged on the picker's year wheel. */
@RunWith(RobolectricTestRunner.class)
public class AgeCalculatorTest {

	/** Drags the year wheel slowly by the given number of items (positive: earlier years). */
	private static void dragYears(DatePicker picker, int items) {
		WheelView wheel = DatePicker.getYearWheel(picker);
		int dy = items * WheelView.getItemHeight(wheel);
		long t = SystemClock.uptimeMillis();
		float x = wheel.getWidth() / 2f, y = wheel.getHeight() / 2f;
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, x, y + dy, 0));
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, x, y + dy, 0));
		for (int i = 0; i < 1000 && !shadowOf(Looper.getMainLooper()).isIdle(); i++) {
			ShadowSystemClock.advanceBy(Duration.ofMillis(10));
			shadowOf(Looper.getMainLooper()).runOneTask();
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void aBirthDateOneYearBackGivesOneYearAndAFutureOneTheHint() {
		Activity a = open("CALCU_006");
		DatePicker picker = (DatePicker) a.findViewById(R.id.calcu_006_datepicker);
		dragYears(picker, 1);
		assertTrue(text(a, R.id.calcu_006_tv_age_result), text(a, R.id.calcu_006_tv_age_result).startsWith("年龄：1岁0个月"));
		dragYears(picker, -2);
		assertEquals(a.getString(R.string.calcu_006_age_result_tip), text(a, R.id.calcu_006_tv_age_result));
	}
}
