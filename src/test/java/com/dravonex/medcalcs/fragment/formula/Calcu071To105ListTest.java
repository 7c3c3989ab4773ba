/*
 * Checks the list-driven calculators by selecting rows in the condition list and reading rows of
 * the result list. Single-choice grades go through pickAndRead, which opens a fresh activity,
 * picks one row and returns the first result row. Multi-item scores call choose with a row and an
 * option within it, several times, before the total and its band are read.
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

/** The list and pop-up calculators of 071-105: a choice changes the grade or score. */
@RunWith(RobolectricTestRunner.class)
public class Calcu071To105ListTest {

	/**
	 * Each call opens its own activity, so one test can check many calculators without their
	 * selections mixing.
	 */
	private static String pickAndRead(String calculator, int row) {
		Activity a = open(calculator);
		pick(a, R.id.lv_condition, row);
		return row(a, R.id.lv_result, 0);
	}

	@Test
	public void westleyCroupScoreThroughThePopUp() {
		Activity a = open("CALCU_080");
		choose(a, R.id.lv_condition, 4, 3);
		choose(a, R.id.lv_condition, 2, 2);
		choose(a, R.id.lv_condition, 3, 1);
		// The three choices total 6, which selects the 6–11 band read from the second result row.
		assertEquals("Westley 哮吼评分：6", row(a, R.id.lv_result, 0));
		assertEquals("6–11 分：重度哮吼", row(a, R.id.lv_result, 1));
	}

	@Test
	public void singleChoiceGrades() {
		assertEquals("压疮分期：Ⅲ期", pickAndRead("CALCU_082", 2));
		assertEquals("Mallampati 分级：2", pickAndRead("CALCU_083", 1));
		assertEquals("Karnofsky 功能状态评分：70", pickAndRead("CALCU_092", 3));
		assertEquals("ECOG 体能状态评分：2", pickAndRead("CALCU_095", 2));
		assertEquals("改良 Rankin 量表评分：4", pickAndRead("CALCU_098", 4));
		assertEquals("肌力：*5", pickAndRead("CALCU_099", 5));
		assertEquals("NYHA 心功能分级：Ⅲ", pickAndRead("CALCU_100", 2));
		assertEquals("Ramsay 镇静评分：4", pickAndRead("CALCU_105", 3));
	}

	@Test
	public void asiaGradeUsesItsOwnCaption() {
		assertEquals("ASIA 损伤分级：C", pickAndRead("CALCU_084", 2));
	}

	@Test
	public void killipMortalityKeepsOneRowChosen() {
		Activity a = open("CALCU_085");
		// Picking row 3 after row 2 replaces the choice rather than adding to it, so the rate
		// moves from 38.0% to 81.0%.
		pick(a, R.id.lv_condition, 2);
		assertEquals("住院死亡率：38.0%", row(a, R.id.lv_result, 0));
		pick(a, R.id.lv_condition, 3);
		assertEquals("住院死亡率：81.0%", row(a, R.id.lv_result, 0));
	}

	@Test
	public void inferiorInfarctEcgScoreThroughThePopUp() {
		Activity a = open("CALCU_088");
		choose(a, R.id.lv_condition, 0, 2);
		choose(a, R.id.lv_condition, 6, 1);
		assertEquals("心电积分：3", row(a, R.id.lv_result, 0));
	}

	@Test
	public void pediatricTraumaScoreMapsToItsMortalityBand() {
		Activity a = open("CALCU_102");
		choose(a, R.id.lv_condition, 0, 0);
		choose(a, R.id.lv_condition, 2, 1);
		// The total picks the mortality band on the second row: 3 maps to 36%.
		assertEquals("儿童创伤评分：3", row(a, R.id.lv_result, 0));
		assertEquals("预计死亡率：36%", row(a, R.id.lv_result, 1));
	}
}
