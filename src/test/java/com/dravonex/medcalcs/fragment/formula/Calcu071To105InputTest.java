/*
 * Drives calculators 062 and 069 to 104 in a Robolectric activity by typing into fields, tapping
 * switch segments and picking list rows through the shared helpers. Each step is followed by a
 * check of the result text against a value worked by hand. The result is read right after each
 * entry, so each change must update it at once. A result keeps its caption or placeholder until
 * every field it needs holds a number. Each test opens its own activities by calculator id, so no
 * entries carry over between tests.
 */
package com.dravonex.medcalcs.fragment.formula;

import static com.dravonex.medcalcs.CalcuTestSupport.open;
import static com.dravonex.medcalcs.CalcuTestSupport.pick;
import static com.dravonex.medcalcs.CalcuTestSupport.tap;
import static com.dravonex.medcalcs.CalcuTestSupport.text;
import static com.dravonex.medcalcs.CalcuTestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.widget.TextView;

import com.dravonex.medcalcs.R;
import com.dravonex.medcalcs.activity.DetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The text-input calculators of 071-105, each with one worked example checked by hand. */
@RunWith(RobolectricTestRunner.class)
public class Calcu071To105InputTest {

	/**
	 * Used where the result line carries more text than the figure under test, so only the rate
	 * has to match; the failure message quotes both strings so the missing part shows.
	 */
	private static void assertContains(String expected, String actual) {
		assertTrue("\"" + actual + "\" lacks \"" + expected + "\"", actual.contains(expected));
	}

	@Test
	public void sodiumCorrectionRateFollowsFluidAgeGenderAndUnits() {
		Activity a = open("CALCU_071");
		type(a, R.id.calcu_071_et_weight, "70");
		type(a, R.id.calcu_071_et_serum_na, "120");
		pick(a, R.id.calcu_071_lv_type_fluid, 1);
		// 0.9% NaCl, child: TBW 0.6 × 70 = 42 L, (154 − 120) / 43 per litre, 12 / 0.791 / 24 h
		assertContains("632 mL/h", text(a, R.id.calcu_071_tv_result));
		// Segment 1 of the age switch and segment 2 of the gender switch give the adult-woman
		// factor: 12 / (34 / 36) = 12.7 L over 24 hours, which is 529 mL/h.
		tap(a, R.id.calcu_071_sb_age, 1);
		tap(a, R.id.calcu_071_sb_gender, 2);
		// adult woman: TBW 0.5 × 70 = 35 L, 34 / 36 per litre
		assertContains("529 mL/h", text(a, R.id.calcu_071_tv_result));
		// Segment 0 of the unit switch reads the same 70 as pounds and relabels the field: 34 /
		// (15.9 + 1) = 2.01 per litre, 12 / 2.01 = 5.96 L a day, 248.5 mL/h shown as 249.
		tap(a, R.id.calcu_071_sb_unit, 0);
		// 70 lbs = 31.8 kg: TBW 15.9 L
		assertEquals("lbs", text(a, R.id.calcu_071_weight_unit));
		assertContains("249 mL/h", text(a, R.id.calcu_071_tv_result));
	}

	@Test
	public void sodiumNotBelowTheFluidsWarnsOnceAndShowsNoRate() {
		Activity a = open("CALCU_071");
		type(a, R.id.calcu_071_et_weight, "70");
		type(a, R.id.calcu_071_et_serum_na, "120");
		pick(a, R.id.calcu_071_lv_type_fluid, 1);
		assertContains("632 mL/h", text(a, R.id.calcu_071_tv_result));
		// equal to 0.9% NaCl's 154: no change is possible, then lactated Ringer's 130 is below it
		type(a, R.id.calcu_071_et_serum_na, "154");
		// The exact placeholder, not just a missing rate, shows that nothing is computed once
		// sodium reaches the fluid's own level.
		assertEquals("输注速度：请输入体重、血钠并选择补液种类", text(a, R.id.calcu_071_tv_result));
		pick(a, R.id.calcu_071_lv_type_fluid, 2);
		assertEquals("输注速度：请输入体重、血钠并选择补液种类", text(a, R.id.calcu_071_tv_result));
		// Counts only dialogs still open, not every dialog ever shown, so the two refused inputs
		// must leave exactly one warning on screen rather than a second stacked over it.
		int showing = 0;
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			showing += d.isShowing() ? 1 : 0;
		}
		assertEquals(1, showing);
	}

	@Test
	public void sodiumDeficitUsesGenderAndUnits() {
		Activity a = open("CALCU_072");
		type(a, R.id.calcu_072_et_normal_pt_weight, "70");
		type(a, R.id.calcu_072_et_serum_na, "125");
		type(a, R.id.calcu_072_et_desired_na, "135");
		// The default gender factor is 0.6: 0.6 × 70 × (135 − 125) = 420, labelled mmol until the
		// unit switch changes it to mEq.
		assertEquals("钠缺乏量：420.0 mmol", text(a, R.id.calcu_072_tv_sodium_deficit_result));
		tap(a, R.id.calcu_072_sb_gender, 2);
		tap(a, R.id.calcu_072_sb_unit, 0);
		// 0.5 × 70 lbs × 0.4545 × 10
		assertEquals("钠缺乏量：159.1 mEq", text(a, R.id.calcu_072_tv_sodium_deficit_result));
	}

	@Test
	public void stoolOsmoticGap() {
		Activity a = open("CALCU_073");
		type(a, R.id.calcu_073_et_stool_na, "30");
		type(a, R.id.calcu_073_et_stool_k, "40");
		type(a, R.id.calcu_073_et_stool_osm, "290");
		// 290 − 2 × (30 + 40) = 150.
		assertEquals("粪便渗透压间隙：150.0 mOsm/kg", text(a, R.id.calcu_073_tv_stool_osmotic_gap_result));
	}

	@Test
	public void timiRiskIndex() {
		Activity a = open("CALCU_074");
		type(a, R.id.calcu_074_et_heart_rate, "80");
		type(a, R.id.calcu_074_et_pt_age, "60");
		type(a, R.id.calcu_074_et_systolic_bp, "120");
		// 80 × 6² / 120 = 24
		assertEquals("TIMI 风险指数：24\n风险指数 <30：30 天死亡率较低（≤7.3%）", text(a, R.id.calcu_074_tv_risk_index_result));
	}

	@Test
	public void transtubularPotassiumGradient() {
		Activity a = open("CALCU_077");
		type(a, R.id.calcu_077_et_serum_osm, "290");
		type(a, R.id.calcu_077_et_urine_osm, "580");
		type(a, R.id.calcu_077_et_serum_k, "4");
		type(a, R.id.calcu_077_et_urine_k, "40");
		// (40 / 4) / (580 / 290) = 10 / 2 = 5.0.
		assertEquals("跨小管钾浓度梯度（TTKG）：5.0", text(a, R.id.calcu_077_tv_transtubular_pota_gradient_result));
	}

	@Test
	public void wintersFormula() {
		Activity a = open("CALCU_081");
		type(a, R.id.calcu_081_et_abgs_calculated_hco3, "12");
		// 1.5 × 12 + 8 = 26, shown as the range 26 ± 2.
		assertEquals("预期 PaCO2：24.0-28.0mmHg", text(a, R.id.calcu_081_tv_expected_pco2_compensation_result));
	}

	@Test
	public void cardiacOutputTakesDecimals() {
		Activity a = open("CALCU_086");
		type(a, R.id.calcu_086_et_LVOT_Diameter, "2");
		type(a, R.id.calcu_086_et_Time_Velocity_Integral, "20");
		type(a, R.id.calcu_086_et_Heart_Rate, "70");
		type(a, R.id.calcu_086_et_BSA, "1.8");
		// The 1.8 must be read whole: π × (2 / 2)² × 20 = 62.8 mL a beat, × 70 = 4.40 L/min, and
		// 4.40 / 1.8 = 2.44 L/min/m².
		assertEquals("心排血量（CO）：4.4L/min", text(a, R.id.calcu_086_tv_result_1));
		assertEquals("心脏指数（CI）：2.4L/min/m²", text(a, R.id.calcu_086_tv_result_2));
	}

	@Test
	public void gorlinValveAreaTakesSecondsBelowOne() {
		Activity a = open("CALCU_087");
		type(a, R.id.calcu_087_et_cardiac_output, "5");
		type(a, R.id.calcu_087_et_heart_rate, "70");
		type(a, R.id.calcu_087_et_diastolic_filling_period, "0.3");
		type(a, R.id.calcu_087_et_mean_valve_gradient, "16");
		// 5000 mL / (70 × 0.3 s) = 238.1 mL/s, and 238.1 / (37.7 × √16) = 1.58 cm².
		assertEquals("二尖瓣瓣口面积：1.58cm²", text(a, R.id.calcu_087_tv_result));
		// Switching to the aortic valve keeps the inputs, relabels the time field and uses 44.3:
		// 238.1 / (44.3 × 4) = 1.34 cm².
		a.findViewById(R.id.calcu_087_tv_aortic).performClick();
		assertEquals("主动脉瓣瓣口面积：1.34cm²", text(a, R.id.calcu_087_tv_result));
		assertEquals("收缩期射血时间", text(a, R.id.calcu_087_tv_change_text));
	}

	@Test
	public void pulsePressureVariation() {
		Activity a = open("CALCU_089");
		type(a, R.id.calcu_089_et_Maximum_Systolic_BP, "120");
		type(a, R.id.calcu_089_et_Maximum_Diastolic_BP, "80");
		type(a, R.id.calcu_089_et_Minimum_Systolic_BP, "110");
		// The pulse pressures are 120 − 80 = 40 and 110 − 80 = 30, so they differ by 10 and
		// average 35; the 28.6 that follows is shown as 29.
		type(a, R.id.calcu_089_et_Minimum_Diastolic_BP, "80");
		// 10 / 35 × 100
		assertEquals("脉压变异度（PPV）：29%", text(a, R.id.calcu_089_tv_result));
	}

	@Test
	public void calciumCreatinineClearanceRatioInSiUnits() {
		Activity a = open("CALCU_090");
		// SI is the default here, since creatinine opens in μmol/L with no tap. Both creatinines
		// share one unit: (5 × 80) / (2.5 × 8000) × 100 = 2.0%.
		assertEquals("μmol/L", text(a, R.id.calcu_090_tv_PI_Creatinine_unit));
		type(a, R.id.calcu_090_et_PI_Calcium, "2.5");
		type(a, R.id.calcu_090_et_PI_Creatinine, "80");
		type(a, R.id.calcu_090_et_U_Calcium, "5");
		type(a, R.id.calcu_090_et_U_Creatinine, "8000");
		assertEquals("尿钙/肌酐清除率比值：2.0%", text(a, R.id.calcu_090_tv_result));
	}

	@Test
	public void fractionalMagnesiumExcretion() {
		Activity a = open("CALCU_091");
		// This calculator's switch has the plain sb_unit id; segment 0 moves creatinine to mg/dL,
		// and (5 × 1.0) / (2 × 100) × 100 = 2.5%.
		tap(a, R.id.sb_unit, 0);
		assertEquals("mg/dL", text(a, R.id.calcu_091_tv_PI_Creatinine_unit));
		type(a, R.id.calcu_091_et_PI_Magnesium, "2");
		type(a, R.id.calcu_091_et_PI_Creatinine, "1.0");
		type(a, R.id.calcu_091_et_U_Magnesium, "5");
		type(a, R.id.calcu_091_et_U_Creatinine, "100");
		assertEquals("镁排泄分数（FEMg）：2.5%", text(a, R.id.calcu_091_tv_result));
	}

	@Test
	public void heartRateFromSecondsMillisecondsAndSmallBoxes() {
		Activity a = open("CALCU_093");
		// 60 / 0.8 s = 75 a minute.
		type(a, R.id.et_R_R_interval, "0.8");
		assertEquals("心率：75次/分", text(a, R.id.calcu_093_tv_result));
		// Segment 2 counts small boxes: 20 boxes must equal the same 0.8 s to give 75, so each is
		// 0.04 s at the default paper speed.
		tap(a, R.id.sb_times_units, 2);
		type(a, R.id.et_R_R_interval, "20");
		assertEquals("小格", text(a, R.id.calcu_093_tv_R_R_interval_unit));
		assertEquals("心率：75次/分", text(a, R.id.calcu_093_tv_result));
		// Segment 2 of the paper speed halves the time per box, so the same 20 boxes give 150.
		tap(a, R.id.sb_paper_speed, 2);
		assertEquals("心率：150次/分", text(a, R.id.calcu_093_tv_result));
	}

	@Test
	public void ivDripRateAndDrops() {
		Activity a = open("CALCU_094");
		type(a, R.id.et_iv_drip_rate, "120");
		type(a, R.id.et_amount_to_infuse, "60");
		type(a, R.id.et_desired_duration, "20");
		assertEquals("输液速度：120 mL/h", text(a, R.id.calcu_094_tv_result_1));
		assertEquals("滴速：40 滴/分", text(a, R.id.calcu_094_tv_result_2));
	}

	@Test
	public void likelihoodRatios() {
		Activity a = open("CALCU_096");
		type(a, R.id.et_sensitivity, "90");
		type(a, R.id.et_specificity, "80");
		// LR+ = 0.9 / (1 − 0.8) = 4.5 and LR− = (1 − 0.9) / 0.8 = 0.125, shown as 0.13.
		assertEquals("阳性似然比（LR+）：4.5", text(a, R.id.calcu_096_tv_positive_result));
		assertEquals("阴性似然比（LR−）：0.13", text(a, R.id.calcu_096_tv_negative_result));
		// At 100% specificity LR+ would divide by zero, so its value stays blank, while LR− = 0.1
		// / 1 = 0.1.
		type(a, R.id.et_specificity, "100");
		assertEquals("阳性似然比（LR+）：", text(a, R.id.calcu_096_tv_positive_result));
		assertEquals("阴性似然比（LR−）：0.1", text(a, R.id.calcu_096_tv_negative_result));
	}

	@Test
	public void lungAgeByGender() {
		Activity a = open("CALCU_097");
		type(a, R.id.calcu_097_et_height, "175");
		type(a, R.id.calcu_097_et_measured, "3.5");
		assertEquals("肺年龄：63岁", text(a, R.id.calcu_097_tv_lung_age_result));
		tap(a, R.id.sb_gender, 2);
		assertEquals("肺年龄：35岁", text(a, R.id.calcu_097_tv_lung_age_result));
	}

	@Test
	public void oddsAndProbabilityConvertBothWaysWithDecimals() {
		Activity a = open("CALCU_101");
		type(a, R.id.et_odds_ratio, "3");
		// Odds of 3 become 3 / (1 + 3) = 75%, and 0.25 becomes 0.25 / 1.25 = 20%, so odds below
		// one are accepted.
		assertEquals("75.0", text(a, R.id.et_probability));
		type(a, R.id.et_odds_ratio, "0.25");
		assertEquals("20.0", text(a, R.id.et_probability));
		// Typing a probability drives the reverse, 80 / 20 = 4.0, written back into the odds
		// field.
		type(a, R.id.et_probability, "80");
		assertEquals("4.0", text(a, R.id.et_odds_ratio));
	}

	@Test
	public void postTestProbabilityStartsOnThePositiveSegment() {
		Activity a = open("CALCU_103");
		TextView positive = (TextView) a.findViewById(R.id.sb_test_result).findViewById(R.id.switch_button_tv_right);
		// White text on the right segment marks the positive result as chosen before any tap.
		assertEquals(a.getResources().getColor(R.color.white), positive.getCurrentTextColor());
		type(a, R.id.et_pre_test, "20");
		type(a, R.id.et_sensitivity, "90");
		type(a, R.id.et_specificity, "80");
		// LR+ 4.5 times pre-test odds 0.25 gives 1.125, and 1.125 / 2.125 = 52.9%.
		assertEquals("验后概率：52.9%", text(a, R.id.tv_result_1));
		// Segment 0 takes a negative result: LR− 0.125 × 0.25 = 0.03125, giving 3.0%; a
		// sensitivity of 95.5 then gives LR− 0.05625 and 1.4%.
		tap(a, R.id.sb_test_result, 0);
		assertEquals("验后概率：3.0%", text(a, R.id.tv_result_1));
		type(a, R.id.et_sensitivity, "95.5");
		assertEquals("验后概率：1.4%", text(a, R.id.tv_result_1));
	}

	@Test
	public void postTestProbabilityTakesLikelihoodRatiosBelowOne() {
		Activity a = open("CALCU_104");
		type(a, R.id.et_pre_test, "20");
		type(a, R.id.et_likelihood_ratio, "4");
		// Odds 0.25 × 4 = 1 gives 50.0%; with 0.5 the odds are 0.125 and 0.125 / 1.125 = 11.11%,
		// shown to two places.
		assertEquals("验后概率：50.0%", text(a, R.id.tv_result_1));
		type(a, R.id.et_likelihood_ratio, "0.5");
		assertEquals("验后概率：11.11%", text(a, R.id.tv_result_1));
	}

	@Test
	public void emptyOrIncompleteFieldsKeepThePlaceholders() {
		Activity a = open("CALCU_072");
		// Some placeholders end in a space and others do not, so each is compared exactly.
		assertEquals("钠缺乏量： ", text(a, R.id.calcu_072_tv_sodium_deficit_result));
		a = open("CALCU_073");
		assertEquals("粪便渗透压间隙：", text(a, R.id.calcu_073_tv_stool_osmotic_gap_result));
		a = open("CALCU_087");
		// A lone point counts as no number, so the result keeps its caption with no value.
		type(a, R.id.calcu_087_et_diastolic_filling_period, ".");
		assertEquals("二尖瓣瓣口面积：", text(a, R.id.calcu_087_tv_result));
		a = open("CALCU_097");
		type(a, R.id.calcu_097_et_height, "175");
		assertEquals("肺年龄：", text(a, R.id.calcu_097_tv_lung_age_result));
		a = open("CALCU_104");
		type(a, R.id.et_pre_test, "20");
		type(a, R.id.et_likelihood_ratio, ".");
		assertEquals("验后概率：", text(a, R.id.tv_result_1));
	}

	@Test
	public void aLoneDecimalPointShowsThePlaceholder() {
		// Each row holds the calculator id, the result view, the expected placeholder and the
		// fields; the first field is the one that gets the point.
		Object[][] table = {
				{ "CALCU_062", R.id.calcu_062_tv_result, "校正苯妥英浓度：",
						new int[] { R.id.calcu_062_et_inr, R.id.calcu_062_et_serum_bilirubin } },
				{ "CALCU_069", R.id.calcu_069_serum_osmolality_result, "血清渗透压： ", new int[] { R.id.calcu_069_et_Na,
						R.id.calcu_069_et_bun, R.id.calcu_069_et_glucose, R.id.calcu_069_et_ethanol } },
				{ "CALCU_070", R.id.calcu_070_tv_corrected_sodium_result_k, "校正血钠（Katz，系数 0.016）： ",
						new int[] { R.id.calcu_070_et_serum_sodium, R.id.calcu_070_et_serum_glucose } },
				{ "CALCU_071", R.id.calcu_071_tv_result, "输注速度：请输入体重、血钠并选择补液种类",
						new int[] { R.id.calcu_071_et_weight, R.id.calcu_071_et_serum_na } },
				{ "CALCU_072", R.id.calcu_072_tv_sodium_deficit_result, "钠缺乏量： ", new int[] {
						R.id.calcu_072_et_normal_pt_weight, R.id.calcu_072_et_serum_na, R.id.calcu_072_et_desired_na } },
				{ "CALCU_073", R.id.calcu_073_tv_stool_osmotic_gap_result, "粪便渗透压间隙：", new int[] {
						R.id.calcu_073_et_stool_na, R.id.calcu_073_et_stool_k, R.id.calcu_073_et_stool_osm } } };
		// the other fields hold plain numbers, then "." goes into the first one
		for (Object[] row : table) {
			int[] fields = (int[]) row[3];
			Activity a = open((String) row[0]);
			for (int i = 1; i < fields.length; i++) {
				type(a, fields[i], "120");
			}
			type(a, fields[0], ".");
			// The message names the calculator, so a failing row can be told apart within the
			// single test.
			assertEquals(row[0] + " with \".\"", row[2], text(a, (Integer) row[1]));
		}
	}

	@Test
	public void phenytoinClearanceFollowsTheSwitchWhenTheViewIsRebuilt() {
		DetailActivity a = open("CALCU_062");
		// Segment 2 of the clearance switch selects the factor 0.1, which would give 33.3 below.
		tap(a, R.id.calcu_062_sb_patient_calculated_creatinine_clearance, 2);
		FragmentManager fm = a.getSupportFragmentManager();
		Fragment f = fm.findFragmentById(R.id.formula_detail_fl_content);
		// Detaching and then attaching the fragment, each transaction executed at once, destroys
		// and recreates its view while keeping the fragment; without executePendingTransactions
		// the taps below would run before the rebuild.
		fm.beginTransaction().detach(f).commit();
		fm.executePendingTransactions();
		fm.beginTransaction().attach(f).commit();
		fm.executePendingTransactions();
		// The values are entered only after the rebuild, so the result reflects what the recreated
		// switch shows, not a figure computed before it.
		tap(a, R.id.calcu_062_sb_unit, 0);
		type(a, R.id.calcu_062_et_inr, "10");
		type(a, R.id.calcu_062_et_serum_bilirubin, "2");
		// the rebuilt switch shows ≥20 mL/min, so k = 0.2: 10 / (0.2 × 2 + 0.1)
		assertEquals("校正苯妥英浓度：20.0 mg/L", text(a, R.id.calcu_062_tv_result));
	}
}
