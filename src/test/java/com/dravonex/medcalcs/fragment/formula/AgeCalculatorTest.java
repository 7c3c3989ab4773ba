package com.dravonex.medcalcs.fragment.formula;

import static com.dravonex.medcalcs.CalcuTestSupport.drag;
import static com.dravonex.medcalcs.CalcuTestSupport.open;
import static com.dravonex.medcalcs.CalcuTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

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
		drag(DatePicker.getYearWheel(picker), 1);
		assertTrue(text(a, R.id.calcu_006_tv_age_result), text(a, R.id.calcu_006_tv_age_result).startsWith("年龄：1岁0个月"));
		drag(DatePicker.getYearWheel(picker), -2);
		assertEquals(a.getString(R.string.calcu_006_age_result_tip), text(a, R.id.calcu_006_tv_age_result));
	}
}
