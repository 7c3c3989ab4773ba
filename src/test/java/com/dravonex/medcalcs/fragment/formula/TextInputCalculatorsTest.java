/*
 * Checks the calculators 001 to 035 that compute from typed numbers. Each test opens a screen, may
 * tap its unit, sex or route switch, types values with type and reads the result text views.
 * Results recompute on every typed value or tap, so a test can change one field or segment and
 * assert the new value. The last two tests run a table of screens through the same pattern,
 * showing that an emptied field or a lone decimal point restores the result's caption instead of a
 * number.
 */
package com.dravonex.medcalcs.fragment.formula;

import static com.dravonex.medcalcs.CalcuTestSupport.open;
import static com.dravonex.medcalcs.CalcuTestSupport.tap;
import static com.dravonex.medcalcs.CalcuTestSupport.text;
import static com.dravonex.medcalcs.CalcuTestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.dravonex.medcalcs.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Calculators 001-035 that compute from typed values; each worked example was checked by hand.
 * The unit switch starts on the right (SI) side, as the unset "default_units" preference gives 1.
 */
@RunWith(RobolectricTestRunner.class)
public class TextInputCalculatorsTest {

	@Test
	public void aaGradientAndItsAgeNormalFollowTheUnitSwitch() {
		Activity a = open("CALCU_001");
		// Segment 0 puts the screen on mmHg; the later tap on segment 2 converts the age normal
		// without retyping: 14 mmHg × 0.1333 ≈ 1.87 kPa.
		tap(a, R.id.sb_unit, 0);
		type(a, R.id.et_atmos, "760");
		type(a, R.id.et_PaO, "90");
		type(a, R.id.et_PaCO, "40");
		type(a, R.id.et_FiOz, "21");
		type(a, R.id.et_age, "40");
		// 0.21 × (760 − 47) − 40 / 0.8 − 90 = 9.73; 40 / 4 + 4 = 14
		assertEquals("A-a梯度：9.7 mmHg", text(a, R.id.tv_result_1));
		assertEquals("年龄预期A-a梯度：14.0 mmHg", text(a, R.id.tv_result_2));
		tap(a, R.id.sb_unit, 2);
		assertEquals("年龄预期A-a梯度：1.87 kPa", text(a, R.id.tv_result_2));
	}

	@Test
	public void absoluteNeutrophilCount() {
		Activity a = open("CALCU_003");
		// (60 + 5)% of a WBC of 8 × 10³/μL gives 0.65 × 8000 = 5200 cells/μL.
		type(a, R.id.calcu_003_et_percentage_neutrophils, "60");
		type(a, R.id.calcu_003_et_percentage_bands, "5");
		type(a, R.id.calcu_003_et_wbc, "8");
		assertEquals("中性粒细胞绝对计数：5200.0 个/μL", text(a, R.id.calcu_003_tv_absolute_neutrophil_count_result));
	}

	@Test
	public void reticulocyteIndexUsesTheMaturationFactorOfTheHematocrit() {
		Activity a = open("CALCU_004");
		type(a, R.id.calcu_004_et_percentage_retics, "3");
		type(a, R.id.calcu_004_et_pt_hct, "30");
		type(a, R.id.calcu_004_et_normal_hct, "45");
		// 3 × 30 / 45 = 2.0, and Hct 25-35 divides by 1.5
		assertEquals("校正网织红细胞（%）：2.0", text(a, R.id.calcu_004_tv_absolute_reticulocyte_count_result));
		assertEquals("网织红细胞指数：1.33", text(a, R.id.calcu_004_tv_reticulocyte_index_result));
	}

	@Test
	public void acetylcysteineDosesByRouteAndWeightUnit() {
		Activity a = open("CALCU_005");
		// At 70 kg the first intravenous dose is 150 mg/kg, 10500 mg; the oral route gives 140 and
		// 70 mg/kg, 9800 and 4900 mg. Switching to segment 0 and typing 154 (154 / 2.2 = 70 kg)
		// reproduces the same oral dose.
		type(a, R.id.calcu_005_et_weight, "70");
		assertTrue(text(a, R.id.calcu_005_tv_result).startsWith("第1剂：10500 mg，加入200 ml 5%葡萄糖"));
		tap(a, R.id.calcu_005_sb_route_nac, 2);
		assertEquals("负荷剂量：9800 mg 口服\n维持剂量：4900 mg，每4小时1次，共17次", text(a, R.id.calcu_005_tv_result));
		tap(a, R.id.calcu_005_sb_unit, 0);
		type(a, R.id.calcu_005_et_weight, "154");
		assertTrue(text(a, R.id.calcu_005_tv_result).startsWith("负荷剂量：9800 mg"));
	}

	@Test
	public void anionGapAndDeltaGap() {
		Activity a = open("CALCU_008");
		// 145 − (104 + 24) = 17, and 17 − 12 = 5; segment 0 changes only the unit label, since
		// mmol/L and mEq/L are numerically equal for these monovalent ions.
		type(a, R.id.calcu_008_et_Na, "145");
		type(a, R.id.calcu_008_et_Cl, "104");
		type(a, R.id.calcu_008_et_HCO3, "24");
		assertEquals("阴离子间隙：17.0 mmol/L", text(a, R.id.calcu_008_tv_anion_gap_result));
		assertEquals("Δ间隙（AG−12）：5.0 mmol/L", text(a, R.id.calcu_008_tv_delta_gap_result));
		tap(a, R.id.sb_unit, 0);
		assertEquals("阴离子间隙：17.0 mEq/L", text(a, R.id.calcu_008_tv_anion_gap_result));
	}

	@Test
	public void harrisBenedictBySex() {
		Activity a = open("CALCU_011");
		type(a, R.id.calcu_011_et_weight, "70");
		type(a, R.id.calcu_011_et_height, "175");
		type(a, R.id.calcu_011_et_age, "30");
		// 66.5 + 13.75 × 70 + 5.003 × 175 − 6.775 × 30 = 1701.3
		assertEquals("基础能量消耗：1701.0 kcal/天", text(a, R.id.calcu_011_tv_basal_energy_expenditure_result));
		tap(a, R.id.calcu_011_sb_sex, 2);
		// 655.1 + 9.563 × 70 + 1.85 × 175 − 4.676 × 30 = 1508.0
		assertEquals("基础能量消耗：1508.0 kcal/天", text(a, R.id.calcu_011_tv_basal_energy_expenditure_result));
	}

	@Test
	public void predictiveValuesEachUnderTheirOwnCaption() {
		Activity a = open("CALCU_012");
		// Pretest 10% is odds 1:9; the positive likelihood ratio 0.9 / 0.2 = 4.5 makes them 0.5, a
		// probability of 33.3%. NPV is 0.8 × 0.9 / (0.8 × 0.9 + 0.1 × 0.1) = 98.6%, and LR− 0.1 /
		// 0.8 = 0.125 is printed as 0.1. Clearing specificity leaves the PPV row with its caption
		// only.
		type(a, R.id.calcu_012_et_pretest_probability, "10");
		type(a, R.id.calcu_012_et_prevalence, "10");
		type(a, R.id.calcu_012_et_sensitivity, "90");
		type(a, R.id.calcu_012_et_specificity, "80");
		assertEquals("验后概率：33.3%", text(a, R.id.calcu_012_tv_after_test_probability_result));
		assertEquals("阳性预测值：33.3%", text(a, R.id.calcu_012_tv_positive_predictive_value_result));
		assertEquals("阴性预测值：98.6%", text(a, R.id.calcu_012_tv_negative_predictive_value_result));
		assertEquals("阳性似然比：4.5", text(a, R.id.calcu_012_tv_positiv_likelihood_ratio_result));
		assertEquals("阴性似然比：0.1", text(a, R.id.calcu_012_tv_negative_likelihood_ratio_result));
		type(a, R.id.calcu_012_et_specificity, "");
		assertEquals("阳性预测值：", text(a, R.id.calcu_012_tv_positive_predictive_value_result));
	}

	@Test
	public void bicarbonateDeficitUsesKilogramsWhenTheSwitchStartsOnKg() {
		Activity a = open("CALCU_013");
		// The weight unit starts on kg; on segment 0 the typed 154 converts back to 70 kg, so the
		// deficit is the same 280 and only the unit word changes to mEq.
		assertEquals("kg", text(a, R.id.calcu_013_tv_patient_weight_unit));
		type(a, R.id.calcu_013_et_patient_weight, "70");
		type(a, R.id.calcu_013_et_patient_hco3, "14");
		// 0.4 × 70 × (24 − 14)
		assertEquals("碳酸氢盐缺乏量：280.0 mmol", text(a, R.id.calcu_013_tv_bicarbonate_defict_result));
		tap(a, R.id.sb_unit, 0);
		type(a, R.id.calcu_013_et_patient_weight, "154");
		assertEquals("碳酸氢盐缺乏量：280.0 mEq", text(a, R.id.calcu_013_tv_bicarbonate_defict_result));
	}

	@Test
	public void bmiAndBodySurfaceArea() {
		Activity a = open("CALCU_014");
		type(a, R.id.calcu_014_et_weight, "70");
		type(a, R.id.calcu_014_et_height, "175");
		// 70 / 1.75² = 22.86; √(70 × 175 / 3600) = 1.845
		assertEquals("BMI：22.9kg/m²", text(a, R.id.calcu_014_tv_bmi_result));
		assertEquals("体表面积：1.84m²", text(a, R.id.calcu_014_tv_bsa_result));
	}

	@Test
	public void albuminCorrectedCalciumInBothUnits() {
		Activity a = open("CALCU_015");
		type(a, R.id.calcu_015_et_serum_calcium, "2.0");
		type(a, R.id.calcu_015_et_normal_albumin, "40");
		type(a, R.id.calcu_015_et_patient_albumin, "20");
		// 2.0 + 0.02 × (40 − 20)
		assertEquals("校正血钙：2.4 mmol/L", text(a, R.id.calcu_015_tv_corrected_calcium_result));
		// On segment 0 the factor becomes 0.8 per unit of albumin, so all three inputs are retyped
		// in the conventional units before the result is read.
		tap(a, R.id.sb_unit, 0);
		type(a, R.id.calcu_015_et_serum_calcium, "8");
		type(a, R.id.calcu_015_et_normal_albumin, "4");
		type(a, R.id.calcu_015_et_patient_albumin, "2");
		// 8 + 0.8 × (4 − 2)
		assertEquals("校正血钙：9.6 mg/dL", text(a, R.id.calcu_015_tv_corrected_calcium_result));
	}

	@Test
	public void cockcroftGaultWithTheFemaleFactor() {
		Activity a = open("CALCU_022");
		// Segment 0 takes the weight as 154 → 70 kg; the right sex segment applies the 0.85
		// factor: 77.778 × 0.85 = 66.111.
		tap(a, R.id.calcu_022_sb_unit, 0);
		type(a, R.id.calcu_022_et_age, "60");
		type(a, R.id.calcu_022_et_weight, "154");
		type(a, R.id.calcu_022_et_serum_creatinine, "1");
		// (140 − 60) × 70 / 72
		assertEquals("肌酐清除率：77.778 mL/min", text(a, R.id.calcu_022_tv_creatinine_clearance_result));
		tap(a, R.id.calcu_022_sb_sex, 2);
		assertEquals("肌酐清除率：66.111 mL/min", text(a, R.id.calcu_022_tv_creatinine_clearance_result));
	}

	@Test
	public void csfWhiteCellsCorrectedForBlood() {
		Activity a = open("CALCU_023");
		type(a, R.id.calcu_023_et_csf_wbcs_detected, "50");
		type(a, R.id.calcu_023_et_csf_rbss, "10000");
		type(a, R.id.calcu_023_et_blood_wbcs, "7000");
		type(a, R.id.calcu_023_et_blood_rbcs, "5000000");
		// 50 − 10000 × 7000 / 5000000
		assertEquals("校正脑脊液白细胞：36.0 个/μL", text(a, R.id.calcu_023_tv_corrected_csf_wbcs_result));
	}

	@Test
	public void endotrachealTubeSizesByAge() {
		Activity a = open("CALCU_025");
		// Age 6 gives 6 / 4 + 4 = 5.5 mm uncuffed, and one size smaller, 4.5 mm, cuffed.
		type(a, R.id.calcu_025_et_age, "6");
		assertEquals("无套囊导管内径：5.5 mm", text(a, R.id.calcu_025_tv_predicted_uncuffed_tube_result));
		assertEquals("有套囊导管内径：4.5 mm", text(a, R.id.calcu_025_tv_predicted_cuffed_tube_result));
	}

	@Test
	public void peakFlowForAnAdultAndForABoy() {
		Activity a = open("CALCU_026");
		// Age 30 uses the adult formula with height in metres; age 10 with a new height switches
		// to the child formula, which uses height alone.
		type(a, R.id.calcu_026_et_age, "30");
		type(a, R.id.calcu_026_et_height, "175");
		// (5.48 × 1.75 + 1.58 − 0.041 × 30) × 60
		assertEquals("预计呼气峰流速：596.4 L/min", text(a, R.id.calcu_026_tv_estimated_peak_flow_result));
		type(a, R.id.calcu_026_et_age, "10");
		type(a, R.id.calcu_026_et_height, "150");
		// −336.51 + 4.36 × 150 for a boy (gender 0)
		assertEquals("预计呼气峰流速：317.5 L/min", text(a, R.id.calcu_026_tv_estimated_peak_flow_result));
	}

	@Test
	public void fractionalExcretionOfSodium() {
		Activity a = open("CALCU_027");
		type(a, R.id.calcu_027_et_serum_na, "140");
		type(a, R.id.calcu_027_et_urine_na, "40");
		type(a, R.id.calcu_027_et_serum_cr, "2");
		type(a, R.id.calcu_027_et_urine_cr, "100");
		// 40 × 2 × 100 / (140 × 100)
		assertEquals("钠排泄分数（FENa）：0.57%", text(a, R.id.calcu_027_tv_fena_result));
	}

	@Test
	public void fractionalExcretionOfUrea() {
		Activity a = open("CALCU_028");
		type(a, R.id.calcu_028_et_serum_bun, "20");
		type(a, R.id.calcu_028_et_urine_urea, "300");
		type(a, R.id.calcu_028_et_serum_cr, "1");
		type(a, R.id.calcu_028_et_urine_cr, "100");
		// (300 × 1) / (20 × 100) × 100 = 15.0%.
		assertEquals("尿素排泄分数（FEUrea）：15.0%", text(a, R.id.calcu_028_tv_feurea_result));
	}

	@Test
	public void freeWaterDeficitCoefficientBySexAndAgeGroup() {
		Activity a = open("CALCU_031");
		type(a, R.id.calcu_031_et_normal_pt_weight, "70");
		type(a, R.id.calcu_031_et_serum_na, "160");
		type(a, R.id.calcu_031_et_desired_na, "140");
		// 0.6 × 70 × (160 / 140 − 1)
		assertEquals("自由水缺乏量：6.0 L", text(a, R.id.calcu_031_tv_water_deficit_result));
		// Segment 2 on both switches swaps the 0.6 coefficient for 0.45: 0.45 × 70 × 20 / 140 =
		// 4.5 L.
		tap(a, R.id.calcu_031_sb_age, 2);
		tap(a, R.id.calcu_031_sb_sex, 2);
		assertEquals("自由水缺乏量：4.5 L", text(a, R.id.calcu_031_tv_water_deficit_result));
	}

	@Test
	public void glasgowAlcoholicHepatitisScoreAndItsUreaUnit() {
		Activity a = open("CALCU_032");
		// The PT ratio is 24 / 12 = 2.0; each of the five inputs lands in a scoring band, and a
		// total of 11 selects conclusion2.
		type(a, R.id.calcu_032_et_age, "55");
		type(a, R.id.calcu_032_et_wbc_count, "16");
		type(a, R.id.calcu_032_et_blood_urea, "8");
		type(a, R.id.calcu_032_et_bilirubin, "300");
		type(a, R.id.calcu_032_et_patient_pt, "24");
		type(a, R.id.calcu_032_et_pt_control, "12");
		// 2 + 2 + 2 + 3 + 2
		assertEquals("GAHS评分：11分\n" + a.getString(R.string.calcu_032_conclusion2),
				text(a, R.id.calcu_032_tv_glasgow_alcoholic_hepatitis_score_result));
		// the left side converts urea by 0.357, the factor of BUN in mg/dL
		tap(a, R.id.calcu_032_sb_unit, 0);
		assertEquals("mg/dL", text(a, R.id.calcu_032_tv_blood_urea_unit));
	}

	@Test
	public void clearingAFieldBringsBackThePlaceholder() {
		// Each case is a formula name, the field to clear, the result view and the caption it must
		// return to. Typing 5 first makes the field non-empty, so clearing it is a real change.
		// Some captions end with a space and CALCU_005 has none, so the expected text must match
		// exactly.
		Object[][] cases = {
				{ "CALCU_001", R.id.et_age, R.id.tv_result_2, "年龄预期A-a梯度：" },
				{ "CALCU_003", R.id.calcu_003_et_wbc, R.id.calcu_003_tv_absolute_neutrophil_count_result, "中性粒细胞绝对计数： " },
				{ "CALCU_004", R.id.calcu_004_et_pt_hct, R.id.calcu_004_tv_reticulocyte_index_result, "网织红细胞指数：" },
				{ "CALCU_005", R.id.calcu_005_et_weight, R.id.calcu_005_tv_result, "" },
				{ "CALCU_011", R.id.calcu_011_et_age, R.id.calcu_011_tv_basal_energy_expenditure_result, "基础能量消耗： " },
				{ "CALCU_014", R.id.calcu_014_et_height, R.id.calcu_014_tv_bmi_result, "BMI：" },
				{ "CALCU_021", R.id.calcu_021_et_heart_rate, R.id.calcu_021_tv_corrected_qt_result, "校正QT间期： " },
				{ "CALCU_023", R.id.calcu_023_et_blood_rbcs, R.id.calcu_023_tv_corrected_csf_wbcs_result, "校正脑脊液白细胞： " },
				{ "CALCU_025", R.id.calcu_025_et_age, R.id.calcu_025_tv_predicted_cuffed_tube_result, "有套囊导管内径：" },
				{ "CALCU_027", R.id.calcu_027_et_urine_cr, R.id.calcu_027_tv_fena_result, "钠排泄分数（FENa）：" },
				{ "CALCU_031", R.id.calcu_031_et_serum_na, R.id.calcu_031_tv_water_deficit_result, "自由水缺乏量： " } };
		for (Object[] c : cases) {
			Activity a = open((String) c[0]);
			type(a, (Integer) c[1], "5");
			type(a, (Integer) c[1], "");
			// The formula name is the assert's message, so a failure names the screen.
			assertEquals((String) c[0], c[3], text(a, (Integer) c[2]));
		}
	}

	@Test
	public void aLoneDecimalPointShowsThePlaceholderAsAnEmptyFieldDoes() {
		// name, result view, placeholder, the field that gets ".", then the other fields
		Object[][] cases = {
				{ "CALCU_001", R.id.tv_result_1, "A-a梯度：", R.id.et_atmos, R.id.et_PaO, R.id.et_PaCO, R.id.et_FiOz, R.id.et_age },
				{ "CALCU_003", R.id.calcu_003_tv_absolute_neutrophil_count_result, "中性粒细胞绝对计数： ", R.id.calcu_003_et_wbc,
						R.id.calcu_003_et_percentage_neutrophils, R.id.calcu_003_et_percentage_bands },
				{ "CALCU_004", R.id.calcu_004_tv_reticulocyte_index_result, "网织红细胞指数：", R.id.calcu_004_et_normal_hct,
						R.id.calcu_004_et_percentage_retics, R.id.calcu_004_et_pt_hct },
				{ "CALCU_005", R.id.calcu_005_tv_result, "", R.id.calcu_005_et_weight },
				{ "CALCU_008", R.id.calcu_008_tv_anion_gap_result, "阴离子间隙： ", R.id.calcu_008_et_Cl, R.id.calcu_008_et_Na,
						R.id.calcu_008_et_HCO3 },
				{ "CALCU_011", R.id.calcu_011_tv_basal_energy_expenditure_result, "基础能量消耗： ", R.id.calcu_011_et_weight,
						R.id.calcu_011_et_height, R.id.calcu_011_et_age },
				{ "CALCU_012", R.id.calcu_012_tv_positive_predictive_value_result, "阳性预测值：", R.id.calcu_012_et_sensitivity,
						R.id.calcu_012_et_pretest_probability, R.id.calcu_012_et_prevalence, R.id.calcu_012_et_specificity },
				{ "CALCU_013", R.id.calcu_013_tv_bicarbonate_defict_result, "碳酸氢盐缺乏量： ", R.id.calcu_013_et_patient_hco3,
						R.id.calcu_013_et_patient_weight },
				{ "CALCU_014", R.id.calcu_014_tv_bmi_result, "BMI：", R.id.calcu_014_et_height, R.id.calcu_014_et_weight },
				{ "CALCU_015", R.id.calcu_015_tv_corrected_calcium_result, "校正血钙： ", R.id.calcu_015_et_patient_albumin,
						R.id.calcu_015_et_serum_calcium, R.id.calcu_015_et_normal_albumin },
				{ "CALCU_022", R.id.calcu_022_tv_creatinine_clearance_result, "肌酐清除率： ", R.id.calcu_022_et_weight,
						R.id.calcu_022_et_age, R.id.calcu_022_et_serum_creatinine },
				{ "CALCU_023", R.id.calcu_023_tv_corrected_csf_wbcs_result, "校正脑脊液白细胞： ", R.id.calcu_023_et_blood_wbcs,
						R.id.calcu_023_et_csf_wbcs_detected, R.id.calcu_023_et_csf_rbss, R.id.calcu_023_et_blood_rbcs },
				{ "CALCU_025", R.id.calcu_025_tv_predicted_cuffed_tube_result, "有套囊导管内径：", R.id.calcu_025_et_age },
				{ "CALCU_026", R.id.calcu_026_tv_estimated_peak_flow_result, "预计呼气峰流速：", R.id.calcu_026_et_height,
						R.id.calcu_026_et_age } };
		for (Object[] c : cases) {
			Activity a = open((String) c[0]);
			// Every field first gets 2, so when the field at index 3 is then typed with a lone "."
			// the caption can only come from that point, not from another empty input.
			for (int i = 3; i < c.length; i++) {
				type(a, (Integer) c[i], "2");
			}
			type(a, (Integer) c[3], ".");
			assertEquals((String) c[0], c[2], text(a, (Integer) c[1]));
		}
	}
}
