/*
 * Exercises the yes/no and banded switch calculators 016 to 035. Each test opens a screen by
 * formula name, taps segments of its switches (0 the left, 2 the right, 1 the middle of a banded
 * one), sometimes types numbers, and reads the score and conclusion text views back. Several tests
 * also check that rows hide and show as earlier answers change. One test writes the default_units
 * preference before opening, to see the screen start on conventional units.
 */
package com.dravonex.medcalcs.fragment.formula;

import static com.dravonex.medcalcs.CalcuTestSupport.open;
import static com.dravonex.medcalcs.CalcuTestSupport.tap;
import static com.dravonex.medcalcs.CalcuTestSupport.text;
import static com.dravonex.medcalcs.CalcuTestSupport.type;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import com.dravonex.medcalcs.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.AppSettings;

/** Calculators 016-035 scored from yes/no and banded switches (tap segment 2 is the right one). */
@RunWith(RobolectricTestRunner.class)
public class SwitchScoreCalculatorsTest {

	@Test
	public void canadianCSpineRuleWalksItsThreeQuestions() {
		Activity a = open("CALCU_016");
		// The opening conclusion is kept so that the last assert can prove the rule returns to it.
		String image = a.getString(R.string.calcu_016_result_content_1);
		assertEquals(image, text(a, R.id.tv_result_content));
		assertEquals(View.GONE, a.findViewById(R.id.rl_condition_3).getVisibility());
		// Answering the second question with the right segment is what reveals the third
		// question's row; until then it stays GONE.
		tap(a, R.id.sb_condition_2, 2);
		assertEquals(View.VISIBLE, a.findViewById(R.id.rl_condition_3).getVisibility());
		tap(a, R.id.sb_condition_3, 2);
		assertEquals(a.getString(R.string.calcu_016_result_content_2), text(a, R.id.tv_result_content));
		// A right answer to the first question hides the second row and restores the opening
		// conclusion even though question 3 was answered, so the earlier question outranks the
		// later ones.
		tap(a, R.id.sb_condition_1, 2);
		assertEquals(View.GONE, a.findViewById(R.id.rl_condition_2).getVisibility());
		assertEquals(image, text(a, R.id.tv_result_content));
	}

	@Test
	public void canadianCtHeadRuleHighRiskOutranksMediumRisk() {
		Activity a = open("CALCU_017");
		assertEquals(a.getString(R.string.calcu_017_result1), text(a, R.id.calcu_017_tv_final_result));
		// Retrograde amnesia alone gives result3; adding the GCS finding switches to result2, so
		// the high-risk finding replaces the medium-risk text rather than adding to it.
		tap(a, R.id.calcu_017_sb_retrograde_amnesia, 2);
		assertEquals(a.getString(R.string.calcu_017_result3), text(a, R.id.calcu_017_tv_final_result));
		tap(a, R.id.calcu_017_sb_gcs, 2);
		assertEquals(a.getString(R.string.calcu_017_result2), text(a, R.id.calcu_017_tv_final_result));
	}

	@Test
	public void chaDsVascSumsItsSevenSwitchesIntoThreeBands() {
		Activity a = open("CALCU_018");
		assertEquals("CHA₂DS₂-VASc评分：0 分", text(a, R.id.calcu_018_tv_score));
		assertEquals(a.getString(R.string.calcu_018_result1), text(a, R.id.calcu_018_tv_conclusion));
		// Sex adds 1, prior stroke 2 and the age switch's middle segment 1 more for 4; its right
		// segment is worth 2, giving 5 and the third conclusion band.
		tap(a, R.id.calcu_018_sb_sex, 2);
		assertEquals("CHA₂DS₂-VASc评分：1 分", text(a, R.id.calcu_018_tv_score));
		assertEquals(a.getString(R.string.calcu_018_result2), text(a, R.id.calcu_018_tv_conclusion));
		tap(a, R.id.calcu_018_sb_stroke_history, 2);
		tap(a, R.id.calcu_018_sb_age, 1);
		assertEquals("CHA₂DS₂-VASc评分：4 分", text(a, R.id.calcu_018_tv_score));
		tap(a, R.id.calcu_018_sb_age, 2);
		assertEquals("CHA₂DS₂-VASc评分：5 分", text(a, R.id.calcu_018_tv_score));
		assertEquals(a.getString(R.string.calcu_018_result3), text(a, R.id.calcu_018_tv_conclusion));
	}

	@Test
	public void chadsTwoCountsStrokeTwice() {
		Activity a = open("CALCU_019");
		// Prior stroke counts 2 and age 1, so two taps reach 3 points and the high-risk band with
		// its 5.9% yearly rate.
		tap(a, R.id.calcu_019_sb_stroke_symptoms_previously, 2);
		tap(a, R.id.calcu_019_sb_age, 2);
		assertEquals("CHADS₂评分：3分", text(a, R.id.calcu_019_tv_score));
		assertEquals("卒中风险：高危，年卒中率：5.9%", text(a, R.id.calcu_019_tv_conclusion));
	}

	@Test
	public void curb65() {
		Activity a = open("CALCU_024");
		// Confusion and age each add one point, and a total of 2 selects the conclusion2 text.
		tap(a, R.id.calcu_024_sb_confusion, 2);
		tap(a, R.id.calcu_024_sb_age, 2);
		assertEquals("CURB-65评分：2分", text(a, R.id.calcu_024_tv_score));
		assertEquals(a.getString(R.string.calcu_024_conclusion2), text(a, R.id.calcu_024_tv_conclusion));
	}

	@Test
	public void glasgowBlatchfordAddsBandsAndSwitches() {
		Activity a = open("CALCU_034");
		type(a, R.id.calcu_034_et_hemoglobin, "125");
		type(a, R.id.calcu_034_et_initial_systolic_blood_pressure, "95");
		type(a, R.id.calcu_034_et_bun, "9");
		// Hb 120-129 g/L (male) 1 + SBP 90-99 2 + BUN 8-10 mmol/L 3, then melena 1
		assertEquals("Glasgow-Blatchford评分：6分", text(a, R.id.calcu_034_tv_score));
		tap(a, R.id.calcu_034_sb_melena, 2);
		assertEquals("Glasgow-Blatchford评分：7分", text(a, R.id.calcu_034_tv_score));
		assertEquals(a.getString(R.string.calcu_034_conclusion1), text(a, R.id.calcu_034_tv_conclusion));
	}

	@Test
	public void glasgowBlatchfordOpensWithConventionalLabelsWhenThatIsTheDefault() {
		// The preference must be written before open so that the new screen starts on it; 0
		// selects conventional units, so haemoglobin is labelled g/dL and BUN mg/dL and the typed
		// values are read in those units.
		AppSettings.preferences.edit().putInt("default_units", 0).commit();
		Activity a = open("CALCU_034");
		assertEquals(a.getString(R.string.unit_gdL), text(a, R.id.calcu_034_tv_hemoglobin_unit));
		assertEquals(a.getString(R.string.unit_mgdL), text(a, R.id.calcu_034_tv_bun_unit));
		type(a, R.id.calcu_034_et_hemoglobin, "11");
		type(a, R.id.calcu_034_et_initial_systolic_blood_pressure, "95");
		type(a, R.id.calcu_034_et_bun, "25");
		// Hb 10-12 g/dL (male) 3 + SBP 90-99 2 + BUN 22.4-28 mg/dL 3
		assertEquals("Glasgow-Blatchford评分：8分", text(a, R.id.calcu_034_tv_score));
	}

	@Test
	public void hasBledRatesUpToFivePoints() {
		Activity a = open("CALCU_035");
		// Hypertension and age give 2 points, 4.1% yearly major bleeding and 1.88 events per 100
		// patient-years; labile INR then adds a third point.
		tap(a, R.id.calcu_035_sb_hypertension_history, 2);
		tap(a, R.id.calcu_035_sb_age, 2);
		assertEquals("HAS-BLED评分：2分", text(a, R.id.calcu_035_tv_score));
		assertEquals("每年大出血风险：4.1%\n每100患者年出血事件：1.88", text(a, R.id.calcu_035_tv_conclusion));
		tap(a, R.id.calcu_035_sb_labile_inr, 2);
		// Pisters 2010: 3 points give 3.74 bleeds per 100 patient-years
		assertEquals("每年大出血风险：5.8%\n每100患者年出血事件：3.74", text(a, R.id.calcu_035_tv_conclusion));
	}
}
