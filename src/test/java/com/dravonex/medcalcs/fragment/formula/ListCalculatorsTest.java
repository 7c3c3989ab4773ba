/*
 * Drives the list-based score screens 002 to 033 under Robolectric. Each test opens a calculator
 * by its formula name, selects rows with pick or pop-up options with choose, then reads the result
 * list's rows back as text and compares them with the expected score and band. Every test starts
 * from a freshly opened screen, so no state carries between tests. Where a test picks or chooses
 * again after its first asserts, it changes one input and checks that the result rows were
 * recomputed from the new total.
 */
package com.dravonex.medcalcs.fragment.formula;

import static com.dravonex.medcalcs.CalcuTestSupport.choose;
import static com.dravonex.medcalcs.CalcuTestSupport.open;
import static com.dravonex.medcalcs.CalcuTestSupport.pick;
import static com.dravonex.medcalcs.CalcuTestSupport.row;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.dravonex.medcalcs.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Calculators 002-033 scored from list rows and from the conditions' pop-up options. */
@RunWith(RobolectricTestRunner.class)
public class ListCalculatorsTest {

	@Test
	public void abcdTwoBandsTheSumOfItsLists() {
		// Rows 1, 2 and 2 of the three lists add up to 5, and result row 1 shows the two-day risk
		// of the band that 5 falls in, 4.1%.
		Activity a = open("CALCU_002");
		pick(a, R.id.lv_age, 1);
		pick(a, R.id.lv_weak, 2);
		pick(a, R.id.lv_tsat, 2);
		assertEquals("ABCD²评分：5", row(a, R.id.lv_result, 0));
		assertEquals("2天卒中风险：4.1%", row(a, R.id.lv_result, 1));
	}

	@Test
	public void alvaradoAddsEveryChosenRow() {
		Activity a = open("CALCU_007");
		pick(a, R.id.calcu_007_lv_sign, 0);
		pick(a, R.id.calcu_007_lv_symptoms, 0);
		pick(a, R.id.calcu_007_lv_symptoms, 1);
		pick(a, R.id.calcu_007_lv_laboratory_values, 0);
		assertEquals("Alvarado评分：6", row(a, R.id.calcu_007_lv_scores, 0));
		assertEquals(a.getString(R.string.calcu_007_possible), row(a, R.id.calcu_007_lv_scores, 1));
		// A second sign row adds to the same total and lifts it into the band shown by
		// calcu_007_probable, so the verdict row follows the sum on every pick.
		pick(a, R.id.calcu_007_lv_sign, 1);
		assertEquals(a.getString(R.string.calcu_007_probable), row(a, R.id.calcu_007_lv_scores, 1));
	}

	@Test
	public void apacheTwoDoublesCreatininePointsInAcuteRenalFailure() {
		Activity a = open("CALCU_009");
		int list = R.id.calcu_009_lv_condition;
		// Each choose answers one condition row through its pop-up: the third argument is the row,
		// the fourth the option picked in it.
		choose(a, list, 14, 0);
		choose(a, list, 15, 0);
		choose(a, list, 16, 0);
		choose(a, list, 13, 3);
		choose(a, list, 10, 0);
		// GCS 15 gives 0, age 65-74 gives 5, creatinine ≥3.5 gives 4: 9, non-operative table
		assertEquals("APACHE II评分：9", row(a, R.id.calcu_009_lv_result, 0));
		assertEquals("预计病死率：6% ", row(a, R.id.calcu_009_lv_result, 1));
		assertEquals("GCS评分：15", row(a, R.id.calcu_009_lv_result, 2));
		// Option 1 of row 1 marks acute renal failure, which counts the creatinine's 4 points
		// twice: 9 + 4 = 13, and the mortality row moves to the 12% of that total.
		choose(a, list, 1, 1);
		assertEquals("APACHE II评分：13", row(a, R.id.calcu_009_lv_result, 0));
		assertEquals("预计病死率：12%", row(a, R.id.calcu_009_lv_result, 1));
	}

	@Test
	public void apgar() {
		Activity a = open("CALCU_010");
		choose(a, R.id.lv_condition, 0, 2);
		choose(a, R.id.lv_condition, 1, 1);
		assertEquals("Apgar评分：3", row(a, R.id.lv_result, 0));
	}

	@Test
	public void childPughClassB() {
		Activity a = open("CALCU_020");
		int list = R.id.calcu_020_lv_condition;
		// Options 1, 1, 1, 0, 0 on the five rows give 8 points, class B, and result row 3 holds
		// the abdominal perioperative mortality of that class.
		choose(a, list, 0, 1);
		choose(a, list, 1, 1);
		choose(a, list, 2, 1);
		choose(a, list, 3, 0);
		choose(a, list, 4, 0);
		assertEquals("Child-Pugh评分：8", row(a, R.id.calcu_020_lv_result, 0));
		assertEquals("Child-Pugh分级：B", row(a, R.id.calcu_020_lv_result, 1));
		assertEquals("腹部手术围手术期死亡率：30%", row(a, R.id.calcu_020_lv_result, 3));
	}

	/** Framingham for a man 40-44, TC 160-199, HDL <35, BP 140-159/90-99, smoker: 7 points. */
	@Test
	public void framinghamMaleTable() {
		Activity a = open("CALCU_029");
		// One option index per condition row, applied in row order 0 to 6; the male table turns
		// the 7 points into a 13% ten-year risk, and row 1 shows the average risk for the same age
		// and sex.
		int[] options = { 0, 2, 1, 0, 3, 0, 1 };
		for (int i = 0; i < options.length; i++) {
			choose(a, R.id.calcu_029_lv_condition, i, options[i]);
		}
		assertEquals("10年冠心病风险：13%", row(a, R.id.calcu_029_lv_result, 0));
		assertEquals("同龄同性别平均10年冠心病风险：7%", row(a, R.id.calcu_029_lv_result, 1));
	}

	/** A woman 70-74 with every risk factor scores 25, over the table's 17. */
	@Test
	public void framinghamFemaleTopBandKeepsItsPercentSign() {
		Activity a = open("CALCU_030");
		// The total of 25 lies past the table's last point value, so the risk row shows the top
		// band, printed as ">27%" with its percent sign intact.
		int[] options = { 1, 8, 4, 0, 4, 1, 1 };
		for (int i = 0; i < options.length; i++) {
			choose(a, R.id.calcu_030_lv_condition, i, options[i]);
		}
		assertEquals("10年冠心病风险：>27%", row(a, R.id.calcu_030_lv_result, 0));
		assertEquals("同龄同性别平均10年冠心病风险：14%", row(a, R.id.calcu_030_lv_result, 1));
	}

	/** Women 35-39 score −4 and total cholesterol 240-279 scores 1 (Wilson 1998), in both Framingham screens. */
	@Test
	public void framinghamWomenScoreAgeAndCholesterolByTheirOwnTable() {
		// The same option indices run through both Framingham screens, and the assert's message
		// carries the formula name so a failure shows which screen scored women differently.
		for (String formula : new String[] { "CALCU_029", "CALCU_030" }) {
			Activity a = open(formula);
			int list = formula.equals("CALCU_029") ? R.id.calcu_029_lv_condition : R.id.calcu_030_lv_condition;
			int result = formula.equals("CALCU_029") ? R.id.calcu_029_lv_result : R.id.calcu_030_lv_result;
			int[] options = { 1, 1, 3, 0, 3, 1, 1 };
			for (int i = 0; i < options.length; i++) {
				choose(a, list, i, options[i]);
			}
			// −4 + 1 + HDL <35 5 + BP 140-159 2 + diabetes 4 + smoking 2 = 10
			assertEquals(formula, "10年冠心病风险：10%", row(a, result, 0));
		}
	}

	@Test
	public void glasgowComaScale() {
		Activity a = open("CALCU_033");
		// Options 1, 1 and 0 on the three rows give a total of 13.
		choose(a, R.id.calcu_033_lv_condition, 0, 1);
		choose(a, R.id.calcu_033_lv_condition, 1, 1);
		choose(a, R.id.calcu_033_lv_condition, 2, 0);
		assertEquals("GCS评分：13", row(a, R.id.calcu_033_lv_result, 0));
	}
}
