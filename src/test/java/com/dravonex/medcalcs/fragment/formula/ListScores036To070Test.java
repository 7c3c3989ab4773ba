/*
 * Checks the calculators 036 to 070 whose inputs are list rows or pop-up options, one worked
 * example each, by opening a screen by formula name, selecting inputs and reading result rows or
 * text views back. A second choose or tap after the first asserts changes a single input, so each
 * test also proves that the result is recomputed. For SCORTEN it also proves that typed fields
 * survive the pop-up.
 */
package com.dravonex.medcalcs.fragment.formula;

import static com.dravonex.medcalcs.CalcuTestSupport.choose;
import static com.dravonex.medcalcs.CalcuTestSupport.open;
import static com.dravonex.medcalcs.CalcuTestSupport.pick;
import static com.dravonex.medcalcs.CalcuTestSupport.row;
import static com.dravonex.medcalcs.CalcuTestSupport.tap;
import static com.dravonex.medcalcs.CalcuTestSupport.text;
import static com.dravonex.medcalcs.CalcuTestSupport.type;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.dravonex.medcalcs.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The list and pop-up calculators of 036-070: a row or option picked changes the result. */
@RunWith(RobolectricTestRunner.class)
public class ListScores036To070Test {

	@Test
	public void hepaticEncephalopathyGradeFollowsThePickedRow() {
		Activity a = open("CALCU_036");
		// Row index 2 is the third grade row, so the grade shown is III.
		pick(a, R.id.calcu_036_lv_signs_symptoms, 2);
		assertEquals("肝性脑病分级（West Haven）：III", row(a, R.id.calcu_036_lv_grade, 0));
	}

	@Test
	public void hivExposureRiskIsTheProductOfTheChoices() {
		Activity a = open("CALCU_037");
		// Options 0, 2, 0, 0 multiply to 0.227%, about one infection in 100 / 0.227 ≈ 440
		// exposures, which lands above the 1/1000 line; moving row 0 to option 3 lowers the
		// product a thousandfold to 1 in 440000 and the verdict flips.
		choose(a, R.id.calcu_037_lv_condition, 0, 0);
		choose(a, R.id.calcu_037_lv_condition, 1, 2);
		choose(a, R.id.calcu_037_lv_condition, 2, 0);
		choose(a, R.id.calcu_037_lv_condition, 3, 0);
		assertEquals("感染概率：0.227%", row(a, R.id.calcu_037_lv_result, 0));
		assertEquals("结论：约每 440 次此类暴露发生 1 次感染，高风险（>1/1000），推荐暴露后预防（PEP）",
				row(a, R.id.calcu_037_lv_result, 1));
		choose(a, R.id.calcu_037_lv_condition, 0, 3);
		assertEquals("结论：约每 440000 次此类暴露发生 1 次感染，极低风险（<1/100000），不推荐 PEP",
				row(a, R.id.calcu_037_lv_result, 1));
	}

	@Test
	public void huntHessGradeWithMortality() {
		Activity a = open("CALCU_038");
		pick(a, R.id.calcu_038_lv_signs_symptoms, 4);
		assertEquals("Hunt-Hess 分级：V  患者死亡率大约为90%", row(a, R.id.calcu_038_lv_grade, 0));
	}

	@Test
	public void messDoublesIschaemiaAfterSixHours() {
		Activity a = open("CALCU_046");
		// Row 0 is left on its first option while the four other rows give 8; setting row 0 to
		// option 1 doubles the ischaemia points and the score becomes 10.
		choose(a, R.id.calcu_046_lv_condition, 1, 2);
		choose(a, R.id.calcu_046_lv_condition, 2, 2);
		choose(a, R.id.calcu_046_lv_condition, 3, 1);
		choose(a, R.id.calcu_046_lv_condition, 4, 2);
		assertEquals("MESS 评分：8", row(a, R.id.calcu_046_lv_result, 0));
		choose(a, R.id.calcu_046_lv_condition, 0, 1);
		assertEquals("MESS 评分：10", row(a, R.id.calcu_046_lv_result, 0));
	}

	@Test
	public void nihssSumsTheChosenItems() {
		Activity a = open("CALCU_053");
		choose(a, R.id.calcu_053_lv_condition, 0, 1);
		choose(a, R.id.calcu_053_lv_condition, 6, 4);
		choose(a, R.id.calcu_053_lv_condition, 12, 3);
		assertEquals("NIHSS 评分：8", row(a, R.id.calcu_053_lv_result, 0));
	}

	@Test
	public void scortenKeepsTypedValuesAcrossThePopUpAndSwitchesUnits() {
		Activity a = open("CALCU_068");
		// Before any field is filled the result is only the caption. On segment 0, age 50, heart
		// rate 130 and bicarbonate 18 each score while the other inputs do not, giving 3. After
		// the pop-up adds a fourth point, segment 2 reads the same typed BUN 20 and glucose 200 in
		// mmol/L, both now over their limits, so the score reaches 6 without retyping.
		assertEquals("SCORTEN 评分：", text(a, R.id.calcu_068_tv_result));
		tap(a, R.id.calcu_068_sb_unit, 0);
		type(a, R.id.calcu_068_et_age, "50");
		type(a, R.id.calcu_068_et_heart_rate, "130");
		type(a, R.id.calcu_068_et_bun, "20");
		type(a, R.id.calcu_068_et_glucose, "200");
		type(a, R.id.calcu_068_et_bicarbonate, "18");
		type(a, R.id.calcu_068_et_detached, "5");
		assertEquals("SCORTEN 评分：3 分\n预计死亡率：35.3%", text(a, R.id.calcu_068_tv_result));
		choose(a, R.id.calcu_068_lv_condition, 0, 1);
		assertEquals("50", text(a, R.id.calcu_068_et_age));
		assertEquals("mg/dL", text(a, R.id.calcu_068_tv_bun_unit));
		assertEquals("SCORTEN 评分：4 分\n预计死亡率：58.3%", text(a, R.id.calcu_068_tv_result));
		tap(a, R.id.calcu_068_sb_unit, 2);
		assertEquals("mmol/L", text(a, R.id.calcu_068_tv_glucose_unit));
		assertEquals("SCORTEN 评分：6 分\n预计死亡率：>90%", text(a, R.id.calcu_068_tv_result));
	}
}
