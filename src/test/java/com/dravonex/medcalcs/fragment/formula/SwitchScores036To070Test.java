/*
 * Covers the switch-sum calculators 036 to 070 with one worked example per screen. Segments are
 * tapped through the NO and YES constants, typed values go through type, and the score or
 * conclusion text is read back. Some screens hide and show rows as answers change. The PSI screen
 * gives its result only in an alert dialog, read through Robolectric's ShadowAlertDialog after the
 * result button is clicked.
 */
package com.dravonex.medcalcs.fragment.formula;

import static com.dravonex.medcalcs.CalcuTestSupport.open;
import static com.dravonex.medcalcs.CalcuTestSupport.tap;
import static com.dravonex.medcalcs.CalcuTestSupport.text;
import static com.dravonex.medcalcs.CalcuTestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.dravonex.medcalcs.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.robolectric.Shadows.shadowOf;

/** The switch-sum calculators of 036-070: a worked example each, with segments tapped as a user would. */
@RunWith(RobolectricTestRunner.class)
public class SwitchScores036To070Test {

	/**
	 * Segment indices of a yes/no switch: 0 is the left, no side and 2 the right, yes side; banded
	 * switches also use 1 for the middle.
	 */
	private static final int NO = 0, YES = 2;

	@Test
	public void ichScoreMapsTotalToMortality() {
		Activity a = open("CALCU_040");
		assertEquals("ICH 评分：0 分", text(a, R.id.calcu_040_tv_score));
		// Segment 2 of the GCS switch and the age YES together move the score from 0 to 3, which
		// maps to 72% thirty-day mortality.
		tap(a, R.id.calcu_040_sb_gcs, 2);
		tap(a, R.id.calcu_040_sb_age, YES);
		assertEquals("ICH 评分：3 分", text(a, R.id.calcu_040_tv_score));
		assertEquals("30 天死亡率：72%", text(a, R.id.calcu_040_tv_conclusion));
	}

	@Test
	public void kingsCollegePhAloneMeetsTheCriteria() {
		Activity a = open("CALCU_041");
		assertEquals("不符合移植标准", text(a, R.id.calcu_041_tv_conclusion));
		// pH alone meets the criteria; it is set back to NO before the other three are tapped, so
		// that the last assert sees their own branch, whose text begins with the INR wording.
		tap(a, R.id.calcu_041_sb_ph, YES);
		assertEquals("转移至移植中心，准备移植", text(a, R.id.calcu_041_tv_conclusion));
		tap(a, R.id.calcu_041_sb_ph, NO);
		tap(a, R.id.calcu_041_sb_inr_volume, YES);
		tap(a, R.id.calcu_041_sb_creatinine, YES);
		tap(a, R.id.calcu_041_sb_hepatic_encephalopathy, YES);
		assertTrue(text(a, R.id.calcu_041_tv_conclusion).startsWith("如果INR"));
	}

	@Test
	public void mcIsaacAddsAgePoints() {
		Activity a = open("CALCU_050");
		// Age segment 0 adds a point to tonsils and fever for a score of 3; moving age to segment
		// 2 lowers the total, and the probability band drops to 5%–10%.
		tap(a, R.id.calcu_050_sb_patient_age_range, 0);
		tap(a, R.id.calcu_050_sb_tonsils, YES);
		tap(a, R.id.calcu_050_sb_fever, YES);
		assertEquals("链球菌感染概率：28%–35%", text(a, R.id.calcu_050_tv_probability));
		assertEquals("评分：3\n行咽拭子培养或快速抗原检测，阳性者用抗生素", text(a, R.id.calcu_050_tv_conculsion));
		tap(a, R.id.calcu_050_sb_patient_age_range, 2);
		assertEquals("链球菌感染概率：5%–10%", text(a, R.id.calcu_050_tv_probability));
	}

	@Test
	public void headAndNeckRulesTurnPositiveOnAnyFinding() {
		Activity a = open("CALCU_051");
		assertEquals("七项均无：可不行头颅 CT 检查", text(a, R.id.calcu_051_tv_result));
		tap(a, R.id.calcu_051_sb_seizure, YES);
		assertEquals("存在至少一项：需行头颅 CT 检查", text(a, R.id.calcu_051_tv_result));
		// The second screen is opened into the same variable; its five-item rule turns positive on
		// any one finding, just as the seven-item head rule does.
		a = open("CALCU_052");
		assertEquals("五项均无：可不行颈椎影像学检查", text(a, R.id.calcu_052_tv_result));
		tap(a, R.id.calcu_052_sb_diabetes_mellitus_history, YES);
		assertEquals("存在至少一项：需行颈椎影像学检查", text(a, R.id.calcu_052_tv_result));
	}

	@Test
	public void ottawaKneeCountsFindings() {
		Activity a = open("CALCU_054");
		tap(a, R.id.calcu_054_sb_age, YES);
		tap(a, R.id.calcu_054_sb_tenderness_fibular_head, YES);
		assertEquals("评分：2 分", text(a, R.id.calcu_054_tv_score));
		assertEquals("存在至少一项：建议行膝关节 X 线检查", text(a, R.id.calcu_054_tv_result));
	}

	@Test
	public void pecarnWalksTheTree() {
		Activity a = open("CALCU_058");
		// The result and the second question start hidden; YES on question 1 reveals question 2
		// with its own wording.
		assertEquals(View.GONE, a.findViewById(R.id.ll_result).getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.ll_condition_2).getVisibility());
		tap(a, R.id.sb_condition_1, YES);
		assertEquals("GCS ≤14，或精神状态改变，或颅底骨折征象？", text(a, R.id.tv_condition_2_content_1));
		tap(a, R.id.sb_condition_2, NO);
		assertEquals(View.VISIBLE, a.findViewById(R.id.ll_condition_3).getVisibility());
		tap(a, R.id.sb_condition_3, YES);
		assertTrue(text(a, R.id.tv_result_content).startsWith("中危：风险约 0.9%"));
		// Changing question 2 to YES after question 3 was answered hides question 3 and goes
		// straight to the high-risk result.
		tap(a, R.id.sb_condition_2, YES);
		assertEquals(View.GONE, a.findViewById(R.id.ll_condition_3).getVisibility());
		assertEquals("高危：临床重要颅脑损伤风险约 4.3%，推荐头颅 CT", text(a, R.id.tv_result_content));
	}

	@Test
	public void percNeedsAllEight() {
		Activity a = open("CALCU_061");
		int[] ids = { R.id.calcu_061_sb_age, R.id.calcu_061_sb_hr, R.id.calcu_061_sb_sat_room_air,
				R.id.calcu_061_sb_prior_history_dvt, R.id.calcu_061_sb_recent_trauma_surgery, R.id.calcu_061_sb_hemoptysis,
				R.id.calcu_061_sb_exogenous_estrogen, R.id.calcu_061_sb_clinical_signs_suggesting };
		// All eight criteria must be YES for the rule-out text; turning one back to NO keeps a
		// score line but switches to the cannot-exclude ending.
		for (int id : ids) {
			tap(a, id, YES);
		}
		assertEquals("满足标准：8 分\n8 项均满足：低验前概率时可排除肺栓塞，无需进一步检查", text(a, R.id.calcu_061_tv_score));
		tap(a, R.id.calcu_061_sb_hemoptysis, NO);
		assertTrue(text(a, R.id.calcu_061_tv_score).endsWith("未满足全部 8 项：不能用 PERC 排除肺栓塞"));
	}

	@Test
	public void psiAddsAgeAndPointsOnTheButton() {
		Activity a = open("CALCU_064");
		tap(a, R.id.sb_page, 1);
		assertEquals(View.VISIBLE, a.findViewById(R.id.tl_page_2).getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.tl_page_1).getVisibility());
		// Age counts its years as points: 72 + nursing home 10 + respiratory rate 20 = 102, class
		// IV. The score appears only after bt_result is clicked, so the latest AlertDialog is read
		// each time; tapping female then subtracts 10 for 92.
		type(a, R.id.calcu_064_et_age, "72");
		tap(a, R.id.calcu_064_sb_nursing_home_resident, YES);
		tap(a, R.id.calcu_064_sb_respiratory_rate, YES);
		a.findViewById(R.id.bt_result).performClick();
		String message = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
		assertEquals("评分：102分\nIV 级：中危，死亡率约 9.3%，住院治疗", message);
		tap(a, R.id.calcu_064_sb_female, YES);
		a.findViewById(R.id.bt_result).performClick();
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("评分：92分"));
	}

	@Test
	public void glasgowBlatchfordScoresSystolic109AsOne() {
		// Segment 2 selects SI units; Hb 140 and BUN 5 add nothing, so the total of 1 comes from
		// systolic 109 alone, the top edge of the 100-109 band.
		Activity a = open("CALCU_034");
		tap(a, R.id.calcu_034_sb_unit, 2);
		type(a, R.id.calcu_034_et_hemoglobin, "140");
		type(a, R.id.calcu_034_et_initial_systolic_blood_pressure, "109");
		type(a, R.id.calcu_034_et_bun, "5");
		assertEquals("Glasgow-Blatchford评分：1分", text(a, R.id.calcu_034_tv_score));
	}

	@Test
	public void ransonSumsElevenCriteria() {
		Activity a = open("CALCU_065");
		assertEquals("Ranson 评分：0 分\n死亡率约 1%", text(a, R.id.calcu_065_tv_score));
		// Three criteria give 3 points and the 15% mortality line; with none, the text already
		// shows 0 points and 1%.
		tap(a, R.id.calcu_065_sb_age, YES);
		tap(a, R.id.calcu_065_sb_calcium, YES);
		tap(a, R.id.calcu_065_sb_fluid_sequestration, YES);
		assertEquals("Ranson 评分：3 分\n死亡率约 15%", text(a, R.id.calcu_065_tv_score));
	}

	@Test
	public void sanFranciscoSyncopeRule() {
		Activity a = open("CALCU_067");
		assertEquals("评分：0 分\n低危：五项均无", text(a, R.id.calcu_067_tv_result));
		// A single finding, low systolic pressure, turns the 0-point low-risk text into the
		// high-risk one.
		tap(a, R.id.calcu_067_sb_systolic_bp, YES);
		assertEquals("评分：1 分\n高危：7 天内严重不良事件风险增加", text(a, R.id.calcu_067_tv_result));
	}
}
