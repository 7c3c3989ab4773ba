/*
 * Taps the criterion switches of the TIMI and Wells scores and checks the total together with its
 * band conclusion, both held in one text view. Segment 2 of a switch adds that criterion's points,
 * and with no tap every switch counts zero. Each tap recomputes the whole text, including the
 * band, from the current switch states.
 */
package com.dravonex.medcalcs.fragment.formula;

import static com.dravonex.medcalcs.CalcuTestSupport.open;
import static com.dravonex.medcalcs.CalcuTestSupport.tap;
import static com.dravonex.medcalcs.CalcuTestSupport.text;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.dravonex.medcalcs.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The switch-sum scores of 071-105: each total with the conclusion of its band. */
@RunWith(RobolectricTestRunner.class)
public class Calcu071To105SwitchTest {

	@Test
	public void timiStemiSumsTheCriteriaAndCapsTheMortalityBand() {
		Activity a = open("CALCU_075");
		// With nothing tapped the score is 0, in the lowest band.
		assertEquals("TIMI 评分：0 分\n30 天死亡率：0.8%", text(a, R.id.calcu_075_tv_score));
		tap(a, R.id.calcu_075_sb_age, 2);
		tap(a, R.id.calcu_075_sb_systolic_bp, 2);
		tap(a, R.id.calcu_075_sb_heart_rate, 2);
		// 3 + 3 + 2
		assertEquals("TIMI 评分：8 分\n30 天死亡率：26.8%", text(a, R.id.calcu_075_tv_score));
		// The Killip switch adds 2, reaching 10 and the 35.9% band.
		tap(a, R.id.calcu_075_sb_killip, 2);
		assertEquals("TIMI 评分：10 分\n30 天死亡率：35.9%", text(a, R.id.calcu_075_tv_score));
		// Age segment 1 is worth 2 instead of 3, so the score drops to 9 yet keeps 35.9%: every
		// total above 8 shares the top band.
		tap(a, R.id.calcu_075_sb_age, 1);
		assertEquals("TIMI 评分：9 分\n30 天死亡率：35.9%", text(a, R.id.calcu_075_tv_score));
	}

	@Test
	public void timiUaNstemiCountsOnePointEach() {
		Activity a = open("CALCU_076");
		tap(a, R.id.calcu_076_sb_age, 2);
		tap(a, R.id.calcu_076_sb_aspirin, 2);
		// One point each: 3 criteria make 3 and the 13.2% band.
		tap(a, R.id.calcu_076_sb_cardiac_marker, 2);
		assertEquals("TIMI 评分：3 分\n14 天内全因死亡、新发或再发心肌梗死或需紧急血运重建的风险：13.2%",
				text(a, R.id.calcu_076_tv_score));
	}

	@Test
	public void wellsDvtSubtractsTwoForAnAlternativeDiagnosis() {
		Activity a = open("CALCU_078");
		tap(a, R.id.calcu_078_sb_active_cancer, 2);
		tap(a, R.id.calcu_078_sb_calf_swelling, 2);
		assertEquals("Wells 评分：2 分\n≥2 分：DVT 可能", text(a, R.id.calcu_078_tv_score));
		// An alternative diagnosis subtracts 2, taking 1 + 1 back to 0 and below the 2-point cut.
		tap(a, R.id.calcu_078_sb_alternative_diagnosis, 2);
		assertEquals("Wells 评分：0 分\n<2 分：DVT 不太可能", text(a, R.id.calcu_078_tv_score));
	}

	@Test
	public void wellsPeCountsHalfPoints() {
		Activity a = open("CALCU_079");
		tap(a, R.id.calcu_079_sb_clinical_signs_symptoms, 2);
		// 3 + 1.5 = 4.5, a half-point total that falls in the moderate band of the three-tier rule
		// and above 4 in the two-tier rule.
		tap(a, R.id.calcu_079_sb_heart_rate, 2);
		assertEquals("Wells 评分：4.5 分\n三分法：中度可能（PE 发生率约 16.2%）\n二分法：>4 分，PE 可能",
				text(a, R.id.calcu_079_tv_score));
	}
}
