/*
 * Checks the typed-number calculators by setting the unit switch, typing values and comparing the
 * result text with figures worked by hand. Unit tests type the same quantity in each unit and
 * expect one result, which shows the conversion is applied before the formula. The last two tests
 * cover incomplete input. A missing field keeps the caption.
 * loneDecimalPointShowsWhatAnEmptyFieldShows compares each decimal field holding "." with the same
 * field left empty, rather than with fixed text.
 */
package com.dravonex.medcalcs.fragment.formula;

import static com.dravonex.medcalcs.CalcuTestSupport.open;
import static com.dravonex.medcalcs.CalcuTestSupport.tap;
import static com.dravonex.medcalcs.CalcuTestSupport.text;
import static com.dravonex.medcalcs.CalcuTestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.text.InputType;
import android.widget.EditText;

import com.dravonex.medcalcs.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The typed-number calculators of 036-070: a worked example each, unit switches converting, and
 * the mended slips of 042, 043 and 070. Segment 0 is the conventional unit, 2 the SI unit.
 */
@RunWith(RobolectricTestRunner.class)
public class InputFormulas036To070Test {

	private static final int US = 0, SI = 2;

	@Test
	public void idealBodyWeightAndTidalVolume() {
		Activity a = open("CALCU_039");
		tap(a, R.id.calcu_039_sb_unit, SI);
		type(a, R.id.calcu_039_et_height, "170");
		type(a, R.id.calcu_039_et_desired_tidal_volume, "6");
		// Tidal volume is 6 mL/kg of the unrounded weight: 396.3 / 6 = 66.05, shown as 66.1.
		assertEquals("理想体重：66.1 kg", text(a, R.id.calcu_039_tv_ideal_body_weight_result));
		assertEquals("潮气量：396.3 mL", text(a, R.id.calcu_039_tv_tidal_volume_per_kg_result));
		// Segment 2 of the gender switch takes 4.5 off: 66.05 − 4.5 = 61.55, shown as 61.6.
		tap(a, R.id.calcu_039_sb_gender, 2);
		assertEquals("理想体重：61.6 kg", text(a, R.id.calcu_039_tv_ideal_body_weight_result));
	}

	@Test
	public void friedewaldLdlInMmolPerLitreIsNotRescaled() {
		Activity a = open("CALCU_042");
		tap(a, R.id.calcu_042_sb_unit, SI);
		type(a, R.id.calcu_42_et_total_cholestero, "5.2");
		type(a, R.id.calcu_042_et_hdl, "1.3");
		type(a, R.id.calcu_042_et_triglycerides, "1.7");
		// 5.2 − 1.3 − 1.7 / 2.2 = 3.13, kept in mmol/L.
		assertEquals("LDL-C：3.1 mmol/L", text(a, R.id.calcu_042_tv_calculated_ldl_result));
		tap(a, R.id.calcu_042_sb_unit, US);
		type(a, R.id.calcu_42_et_total_cholestero, "200");
		type(a, R.id.calcu_042_et_hdl, "50");
		type(a, R.id.calcu_042_et_triglycerides, "150");
		// 200 − 50 − 150 / 5 = 120 in mg/dL.
		assertEquals("LDL-C：120.0 mg/dL", text(a, R.id.calcu_042_tv_calculated_ldl_result));
	}

	@Test
	public void lightsThirdCriterionIsTwoThirdsOfTheUpperLimit() {
		Activity a = open("CALCU_043");
		tap(a, R.id.calcu_043_sb_unit, US);
		type(a, R.id.calcu_043_et_pleural_fluid_protein, "3");
		type(a, R.id.calcu_043_et_serum_protein, "7");
		type(a, R.id.calcu_043_et_pleural_fluid_ldh, "100");
		type(a, R.id.calcu_043_et_serum_ldh, "200");
		type(a, R.id.calcu_043_et_serum_ldh_upper_limit_normal, "200");
		// Protein 3 / 7 = 0.43 and LDH 100 / 200 = 0.5 stay under their cut-offs, and 100 is not
		// above two thirds of 200 (133.3), so no criterion is met.
		assertEquals("漏出液（不符合 Light 标准任何一项）", text(a, R.id.calcu_043_tv_result));
		// Two thirds of 120 is 80, which 100 exceeds, so the third criterion alone makes it an
		// exudate.
		type(a, R.id.calcu_043_et_serum_ldh_upper_limit_normal, "120");
		assertEquals("渗出液（符合 Light 标准中至少一项）", text(a, R.id.calcu_043_tv_result));
	}

	@Test
	public void maddreyConvertsBilirubin() {
		Activity a = open("CALCU_044");
		tap(a, R.id.calcu_044_sb_unit, US);
		type(a, R.id.calcu_044_et_pt_prothrombin_time, "20");
		type(a, R.id.calcu_044_et_lab_control_prothrombin_time, "12");
		type(a, R.id.calcu_044_et_pt_serum_total_bilirubin, "5");
		// 4.6 × (20 − 12) + 5 = 41.8, shown as 42.
		String expected = "判别函数：42 分（≥32 提示预后差，可考虑糖皮质激素治疗）";
		assertEquals(expected, text(a, R.id.calcu_044_tv_discriminant_function_result));
		tap(a, R.id.calcu_044_sb_unit, SI);
		// 85.5 μmol/L is 5 mg/dL at 17.1 per mg/dL, so the score must not change.
		type(a, R.id.calcu_044_et_pt_serum_total_bilirubin, "85.5");
		assertEquals(expected, text(a, R.id.calcu_044_tv_discriminant_function_result));
		assertEquals("μmol/L", text(a, R.id.calcu_044_tv_pt_serum_total_bilirubin_unit));
	}

	@Test
	public void maintenanceFluidsFourTwoOne() {
		Activity a = open("CALCU_045");
		tap(a, R.id.calcu_045_sb_unit, SI);
		type(a, R.id.calcu_045_et_weight, "25");
		// 4 × 10 + 2 × 10 + 1 × 5 = 65 mL/h for 25 kg.
		assertEquals("65", text(a, R.id.calcu_045_et_maintenance_fluids));
		assertEquals("98", text(a, R.id.calcu_045_et_maintenance_fluids_peds));
		// 20 mL/kg × 25 = 500 mL.
		assertEquals("500", text(a, R.id.calcu_045_et_pediatric_fluid_bolus));
	}

	@Test
	public void mdrdWithSexFactor() {
		Activity a = open("CALCU_047");
		tap(a, R.id.calcu_047_sb_unit, US);
		type(a, R.id.calcu_047_et_age, "50");
		type(a, R.id.calcu_047_et_serum_creatinine, "1.0");
		// 175 × 1.0^−1.154 × 50^−0.203 = 79.1; segment 2 multiplies by 0.742, giving 58.7.
		assertEquals("GFR：79.1 mL/min/1.73m²", text(a, R.id.calcu_047_gfr_result));
		tap(a, R.id.calcu_047_sb_gender, 2);
		assertEquals("GFR：58.7 mL/min/1.73m²", text(a, R.id.calcu_047_gfr_result));
	}

	@Test
	public void meanArterialPressure() {
		Activity a = open("CALCU_048");
		type(a, R.id.calcu_048_et_systolic, "120");
		type(a, R.id.calcu_048_et_diastolic, "80");
		assertEquals("平均动脉压：93.3 mmHg", text(a, R.id.calcu_048_tv_map_result));
	}

	@Test
	public void meldWithAndWithoutDialysis() {
		Activity a = open("CALCU_049");
		tap(a, R.id.calcu_049_sb_unit, US);
		type(a, R.id.calcu_049_et_serum_bilirubin, "2");
		type(a, R.id.calcu_049_et_inr, "1.5");
		type(a, R.id.calcu_049_et_serum_creatinine, "1.2");
		// 3.78 ln 2 + 11.2 ln 1.5 + 9.57 ln 1.2 + 6.43 = 15.3; dialysis scores creatinine as 4,
		// and 9.57 ln 4 raises the total to 26.9, shown as 27.
		assertEquals("MELD 评分：15 分", text(a, R.id.calcu_049_tv_meld_score_result));
		tap(a, R.id.calcu_049_sb_dialysis, 2);
		assertEquals("MELD 评分：27 分", text(a, R.id.calcu_049_tv_meld_score_result));
	}

	@Test
	public void meldCapsCreatinineAtFour() {
		Activity a = open("CALCU_049");
		tap(a, R.id.calcu_049_sb_unit, US);
		type(a, R.id.calcu_049_et_serum_bilirubin, "2");
		type(a, R.id.calcu_049_et_inr, "1.5");
		type(a, R.id.calcu_049_et_serum_creatinine, "8");
		// scored as creatinine 4, the same as on dialysis
		assertEquals("MELD 评分：27 分", text(a, R.id.calcu_049_tv_meld_score_result));
	}

	@Test
	public void oxygenationIndexConvertsKilopascals() {
		Activity a = open("CALCU_056");
		tap(a, R.id.calcu_056_sb_unit, US);
		type(a, R.id.calcu_056_et_fio, "50");
		type(a, R.id.calcu_056_et_mean_airway_pressure, "10");
		type(a, R.id.calcu_056_et_parterial, "100");
		// 50 × 10 / 100 = 5.0.
		assertEquals("氧合指数：5.0", text(a, R.id.calcu_056_tv_oxygenation_index_result));
		tap(a, R.id.calcu_056_sb_unit, SI);
		// 13.3 kPa is 99.8 mmHg at 7.5 mmHg per kPa, so 500 / 99.8 still shows 5.0.
		type(a, R.id.calcu_056_et_parterial, "13.3");
		assertEquals("氧合指数：5.0", text(a, R.id.calcu_056_tv_oxygenation_index_result));
	}

	@Test
	public void parklandFluids() {
		Activity a = open("CALCU_057");
		tap(a, R.id.calcu_057_sb_unit, SI);
		type(a, R.id.calcu_057_et_patient_weight, "70");
		type(a, R.id.calcu_057_et_estimated_percentage_body_burned, "20");
		// 4 mL × 70 kg × 20% = 5600 mL, with half of it in the first 8 hours.
		assertEquals("24 小时补液总量：5.6 升", text(a, R.id.calcu_057_tv_fluid_requirements_24_result));
		assertEquals("前 8 小时补液量：2.8 升", text(a, R.id.calcu_057_tv_fluid_requirements_8_result));
	}

	@Test
	public void volumePerKilogramConvertsPounds() {
		Activity a = open("CALCU_059");
		tap(a, R.id.calcu_059_sb_unit, US);
		type(a, R.id.calcu_059_et_volume_to_be_calculated, "1000");
		type(a, R.id.calcu_059_et_weight, "110");
		type(a, R.id.calcu_059_et_hours, "10");
		// 110 lb / 2.2 = 50 kg; 1000 / 50 = 20 mL/kg, and over 10 hours 2.0.
		assertEquals("每千克体重：20.0 mL/kg", text(a, R.id.calcu_059_tv_volume_per_weight_result));
		assertEquals("每千克体重每小时：2.0 mL/kg/h", text(a, R.id.calcu_059_tv_volume_per_weight_per_hour_result));
	}

	@Test
	public void peldByAgeGroup() {
		Activity a = open("CALCU_060");
		tap(a, R.id.calcu_060_sb_unit, US);
		type(a, R.id.calcu_060_et_serum_bilirubin, "2");
		type(a, R.id.calcu_060_et_albumin, "3.0");
		type(a, R.id.calcu_060_et_inr, "1.5");
		// 10 × (0.480 ln 2 + 1.857 ln 1.5 − 0.687 ln 3.0) = 3.3; segment 0 of the age switch adds
		// 4.36, giving 8 plus a note.
		assertTrue(text(a, R.id.calcu_060_tv_score).startsWith("PELD 评分：8 分\n注："));
		// Segment 1 drops that term, leaving 3; segment 2 gives no score and points to MELD.
		tap(a, R.id.calcu_060_sb_age, 1);
		assertEquals("PELD 评分：3 分", text(a, R.id.calcu_060_tv_score));
		tap(a, R.id.calcu_060_sb_age, 2);
		assertEquals("≥12 岁患者请使用 MELD 评分", text(a, R.id.calcu_060_tv_score));
	}

	@Test
	public void phenytoinCorrectedForAlbuminAndClearance() {
		Activity a = open("CALCU_062");
		tap(a, R.id.calcu_062_sb_unit, US);
		type(a, R.id.calcu_062_et_inr, "10");
		type(a, R.id.calcu_062_et_serum_bilirubin, "2");
		// 10 / (0.2 × 2 + 0.1) = 20.0; segment 2 of the clearance switch uses 0.1 instead: 10 /
		// 0.3 = 33.3.
		assertEquals("校正苯妥英浓度：20.0 mg/L", text(a, R.id.calcu_062_tv_result));
		tap(a, R.id.calcu_062_sb_patient_calculated_creatinine_clearance, 2);
		assertEquals("校正苯妥英浓度：33.3 mg/L", text(a, R.id.calcu_062_tv_result));
	}

	@Test
	public void rapidShallowBreathingIndex() {
		Activity a = open("CALCU_066");
		type(a, R.id.calcu_066_et_respiratory_rate, "25");
		type(a, R.id.calcu_066_et_tidal_volume, "500");
		// 25 / 0.5 L = 50, under 105; then 30 / 0.25 L = 120, at or above it.
		assertEquals("RSBI：50 次/(分·L)\n<105：撤机可能成功", text(a, R.id.calcu_066_tv_result));
		type(a, R.id.calcu_066_et_tidal_volume, "250");
		type(a, R.id.calcu_066_et_respiratory_rate, "30");
		assertEquals("RSBI：120 次/(分·L)\n≥105：撤机可能失败", text(a, R.id.calcu_066_tv_result));
	}

	@Test
	public void serumOsmolality() {
		Activity a = open("CALCU_069");
		tap(a, R.id.calcu_069_sb_unit, US);
		type(a, R.id.calcu_069_et_Na, "140");
		type(a, R.id.calcu_069_et_bun, "14");
		type(a, R.id.calcu_069_et_glucose, "90");
		type(a, R.id.calcu_069_et_ethanol, "0");
		// 2 × 140 + 14 / 2.8 + 90 / 18 + 0 = 290.
		assertEquals("血清渗透压：290.0 mOsm/kg", text(a, R.id.calcu_069_serum_osmolality_result));
	}

	@Test
	public void correctedSodiumLabelsGlucoseAndSodiumUnits() {
		Activity a = open("CALCU_070");
		tap(a, R.id.calcu_070_sb_unit, US);
		assertEquals("mg/dL", text(a, R.id.calcu_070_tv_serum_glucose_unit));
		type(a, R.id.calcu_070_et_serum_sodium, "130");
		type(a, R.id.calcu_070_et_serum_glucose, "600");
		// 130 + 0.016 × (600 − 100) = 138, and 130 + 0.024 × 500 = 142.
		assertEquals("校正血钠（Katz，系数 0.016）：138 mEq/L", text(a, R.id.calcu_070_tv_corrected_sodium_result_k));
		assertEquals("校正血钠（Hillier，系数 0.024）：142 mEq/L", text(a, R.id.calcu_070_tv_corrected_sodium_result_h));
		// The SI segment relabels both the glucose input and the results.
		tap(a, R.id.calcu_070_sb_unit, SI);
		assertEquals("mmol/L", text(a, R.id.calcu_070_tv_serum_glucose_unit));
		assertTrue(text(a, R.id.calcu_070_tv_corrected_sodium_result_k).endsWith(" mmol/L"));
	}

	@Test
	public void emptyFieldsKeepThePlaceholders() {
		Activity a = open("CALCU_066");
		type(a, R.id.calcu_066_et_respiratory_rate, "25");
		// With one of the two fields filled, only the caption shows.
		assertEquals("RSBI：", text(a, R.id.calcu_066_tv_result));
		a = open("CALCU_047");
		type(a, R.id.calcu_047_et_age, "50");
		assertEquals("GFR：", text(a, R.id.calcu_047_gfr_result));
		a = open("CALCU_069");
		// With nothing typed this placeholder ends in a space, which is compared exactly.
		assertEquals("血清渗透压： ", text(a, R.id.calcu_069_serum_osmolality_result));
		a = open("CALCU_056");
		type(a, R.id.calcu_056_et_fio, "50");
		assertEquals("氧合指数：", text(a, R.id.calcu_056_tv_oxygenation_index_result));
		a = open("CALCU_048");
		type(a, R.id.calcu_048_et_systolic, "120");
		assertEquals("平均动脉压：", text(a, R.id.calcu_048_tv_map_result));
	}

	/** 031-060: a lone "." in any decimal field, the other fields filled, shows what an empty field shows. */
	@Test
	public void loneDecimalPointShowsWhatAnEmptyFieldShows() {
		Object[][] cases = {
				{ "CALCU_031", R.id.calcu_031_tv_water_deficit_result, new int[] { R.id.calcu_031_et_normal_pt_weight,
						R.id.calcu_031_et_serum_na, R.id.calcu_031_et_desired_na } },
				{ "CALCU_032", R.id.calcu_032_tv_glasgow_alcoholic_hepatitis_score_result, new int[] { R.id.calcu_032_et_age,
						R.id.calcu_032_et_wbc_count, R.id.calcu_032_et_blood_urea, R.id.calcu_032_et_bilirubin,
						R.id.calcu_032_et_patient_pt, R.id.calcu_032_et_pt_control } },
				{ "CALCU_034", R.id.calcu_034_tv_score, new int[] { R.id.calcu_034_et_hemoglobin,
						R.id.calcu_034_et_initial_systolic_blood_pressure, R.id.calcu_034_et_bun } },
				{ "CALCU_039", R.id.calcu_039_tv_ideal_body_weight_result, new int[] { R.id.calcu_039_et_height,
						R.id.calcu_039_et_desired_tidal_volume } },
				{ "CALCU_042", R.id.calcu_042_tv_calculated_ldl_result, new int[] { R.id.calcu_42_et_total_cholestero,
						R.id.calcu_042_et_hdl, R.id.calcu_042_et_triglycerides } },
				{ "CALCU_043", R.id.calcu_043_tv_result, new int[] { R.id.calcu_043_et_pleural_fluid_protein,
						R.id.calcu_043_et_serum_protein, R.id.calcu_043_et_pleural_fluid_ldh, R.id.calcu_043_et_serum_ldh,
						R.id.calcu_043_et_serum_ldh_upper_limit_normal } },
				{ "CALCU_044", R.id.calcu_044_tv_discriminant_function_result, new int[] {
						R.id.calcu_044_et_pt_prothrombin_time, R.id.calcu_044_et_lab_control_prothrombin_time,
						R.id.calcu_044_et_pt_serum_total_bilirubin } },
				{ "CALCU_045", R.id.calcu_045_et_maintenance_fluids, new int[] { R.id.calcu_045_et_weight } },
				{ "CALCU_047", R.id.calcu_047_gfr_result, new int[] { R.id.calcu_047_et_age,
						R.id.calcu_047_et_serum_creatinine } },
				{ "CALCU_048", R.id.calcu_048_tv_map_result, new int[] { R.id.calcu_048_et_systolic,
						R.id.calcu_048_et_diastolic } },
				{ "CALCU_049", R.id.calcu_049_tv_meld_score_result, new int[] { R.id.calcu_049_et_serum_bilirubin,
						R.id.calcu_049_et_inr, R.id.calcu_049_et_serum_creatinine } },
				{ "CALCU_056", R.id.calcu_056_tv_oxygenation_index_result, new int[] { R.id.calcu_056_et_fio,
						R.id.calcu_056_et_mean_airway_pressure, R.id.calcu_056_et_parterial } },
				{ "CALCU_057", R.id.calcu_057_tv_fluid_requirements_24_result, new int[] {
						R.id.calcu_057_et_patient_weight, R.id.calcu_057_et_estimated_percentage_body_burned } },
				{ "CALCU_059", R.id.calcu_059_tv_volume_per_weight_result, new int[] {
						R.id.calcu_059_et_volume_to_be_calculated, R.id.calcu_059_et_weight, R.id.calcu_059_et_hours } },
				{ "CALCU_060", R.id.calcu_060_tv_score, new int[] { R.id.calcu_060_et_serum_bilirubin,
						R.id.calcu_060_et_albumin, R.id.calcu_060_et_inr } } };
		for (Object[] c : cases) {
			Activity a = open((String) c[0]);
			int result = (Integer) c[1];
			for (int field : (int[]) c[2]) {
				type(a, field, "5");
			}
			for (int field : (int[]) c[2]) {
				// The decimal flag of each field's input type decides which fields are tried.
				if ((((EditText) a.findViewById(field)).getInputType() & InputType.TYPE_NUMBER_FLAG_DECIMAL) == 0) {
					continue; // a whole-number field takes no "."
				}
				// The empty-field text is read fresh for each field. The "." must then give the
				// same text, and "5" is put back so the next field is tried with all the others
				// complete.
				type(a, field, "");
				String empty = text(a, result);
				type(a, field, ".");
				// The message names the calculator and the field's resource entry name, so a
				// failure points at one field.
				assertEquals(c[0] + " " + a.getResources().getResourceEntryName(field), empty, text(a, result));
				type(a, field, "5");
			}
		}
	}
}
