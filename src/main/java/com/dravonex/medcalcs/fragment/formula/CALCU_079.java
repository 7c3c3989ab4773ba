/*
 * Wells score for pulmonary embolism. Seven switches each feed a per-item score field, and each
 * switch change stores that switch's value and reruns updateResults. updateResults sums the
 * fields, picks a risk band and writes one text block into tvScore. onCreateView resets every
 * switch and field to 0 and runs updateResults once before attaching listeners, so the view opens
 * with a score of 0 in the low band. The score fields are floats because three items turn a switch
 * value of 15 into 1.5 points.
 */
package com.dravonex.medcalcs.fragment.formula;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dravonex.common.widget.SwitchButton;
import com.dravonex.medcalcs.R;

import unnamed.AdUtil;
import unnamed.SwitchListener;

/** Wells评分-肺栓塞 */
public class CALCU_079 extends CalcuBaseFragment {

	SwitchButton sbClinicalSignsSymptoms; //临床症状或体征
	SwitchButton sbDiagnosis; // 比起其他可能的诊断，肺血栓栓塞作为首选诊断
	SwitchButton sbHeartRate; // 心率
	SwitchButton sbImmobilization; // 近期的固定或手术
	SwitchButton sbPrevious; // 既往栓塞或深静脉血栓
	SwitchButton sbHemoptysis; // 咯血
	SwitchButton sbMalignancy; // 肿瘤
	
	/**
	 * Each field holds the points last read from its switch, and the fields are only combined in
	 * updateResults, so changing one switch never disturbs another item's points.
	 */
	float clinicalSignsScore; // 临床症状或体征
	float diagnosisScore; // 其他可能的诊断
	float heartRateScore; // 心率
	float immobilizationScore; // 近期的固定或手术
	float previousScore; // 既往栓塞或深静脉血栓
	float hemoptysisScore; // 咯血
	float malignancyScore; // 肿瘤
	
	private TextView tvScore;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view  = inflater.inflate(R.layout.calcu_079, container, false);
		sbClinicalSignsSymptoms = (SwitchButton)view.findViewById(R.id.calcu_079_sb_clinical_signs_symptoms);
		sbClinicalSignsSymptoms.setSelectedValue(0);
		sbDiagnosis = (SwitchButton)view.findViewById(R.id.calcu_079_sb_diagnosis);
		sbDiagnosis.setSelectedValue(0);
		sbHeartRate = (SwitchButton)view.findViewById(R.id.calcu_079_sb_heart_rate);
		sbHeartRate.setSelectedValue(0);
		sbImmobilization = (SwitchButton)view.findViewById(R.id.calcu_079_sb_immobilization);
		sbImmobilization.setSelectedValue(0);
		sbPrevious = (SwitchButton)view.findViewById(R.id.calcu_079_sb_previous);
		sbPrevious.setSelectedValue(0);
		sbHemoptysis = (SwitchButton)view.findViewById(R.id.calcu_079_sb_hemoptysis);
		sbHemoptysis.setSelectedValue(0);
		sbMalignancy = (SwitchButton)view.findViewById(R.id.calcu_079_sb_malignancy);
		sbMalignancy.setSelectedValue(0);
		tvScore = (TextView) view.findViewById(R.id.calcu_079_tv_score);
		// The fields start at 0 to match the switches set to 0 above, so the first updateResults
		// call agrees with what the switches show.
		clinicalSignsScore = 0; diagnosisScore = 0; heartRateScore = 0; 
		immobilizationScore = 0; previousScore = 0; hemoptysisScore = 0; malignancyScore = 0;
		updateResults();
		sbClinicalSignsSymptoms.setOnClickSBListener(new SwitchListener() {
			@Override
			public final void onSwitch() {
				clinicalSignsScore = sbClinicalSignsSymptoms.getCurValue();
				updateResults();
			}
		});
		sbDiagnosis.setOnClickSBListener(new SwitchListener() {
			@Override
			public final void onSwitch() {
				diagnosisScore = sbDiagnosis.getCurValue();
				updateResults();
			}
		});
		sbHeartRate.setOnClickSBListener(new SwitchListener() {
			@Override
			public final void onSwitch() {
				heartRateScore = sbHeartRate.getCurValue();
				// the switch reports 1.5 points as 15
				if (heartRateScore == 15) {
					heartRateScore = 1.5f;
				}
				updateResults();
			}
		});
		sbImmobilization.setOnClickSBListener(new SwitchListener() {
			@Override
			public final void onSwitch() {
				immobilizationScore = sbImmobilization.getCurValue();
				// Uses the same 15-to-1.5 mapping as the heart rate item, and any other switch
				// value is taken unchanged.
				if (immobilizationScore == 15) {
					immobilizationScore = 1.5f;
				}
				updateResults();
			}
		});
		sbPrevious.setOnClickSBListener(new SwitchListener() {
			@Override
			public final void onSwitch() {
				previousScore = sbPrevious.getCurValue();
				if (previousScore == 15) {
					previousScore = 1.5f;
				}
				updateResults();
			}
		});
		sbHemoptysis.setOnClickSBListener(new SwitchListener() {
			@Override
			public final void onSwitch() {
				hemoptysisScore = sbHemoptysis.getCurValue();
				updateResults();
			}
		});
		sbMalignancy.setOnClickSBListener(new SwitchListener() {
			@Override
			public final void onSwitch() {
				malignancyScore = sbMalignancy.getCurValue();
				updateResults();
			}
		});
		return view;
	}
	
	@Override
	protected final void updateResults() {
		// Fractional items give fractional totals, e.g. heart rate 1.5 plus a 1-point item gives
		// 2.5.
		float result = clinicalSignsScore + diagnosisScore + heartRateScore + 
				immobilizationScore + previousScore + hemoptysisScore + malignancyScore;
		String resultLevel = "";
		String rate = "";
		String unit = "%";
		// The three tests cover every total with no gap and no overlap: below 2 is low, 2 through
		// 6 inclusive is middle, above 6 is high. E.g. 2.5 gets the middle band with 16.2%, and
		// 6.5 the high band with 40.6%.
		if (result < 2) {
			resultLevel = "低";
			rate = "1.3" + unit;
		}
		if (result >= 2 && result <= 6) {
			resultLevel = "中";
			rate = "16.2" + unit;
		}
		if (result > 6) {
			resultLevel = "高";
			rate = "40.6" + unit;
		}
		// The conclusion resource is formatted with the band label first and the rate second, so
		// its placeholders must take two strings in that order.
		String conclusion1 = String.format(getResources().getString(R.string.calcu_079_conclusion1), resultLevel, rate);
		String conclusion = "";
		// Scores between 4 and 5 pass both checks and the later one wins. So any score above 4
		// ends with calcu_079_concludion3, and only scores of 4 or less keep calcu_079_concludion2.
		if (result < 5) {
			conclusion = getResources().getString(R.string.calcu_079_concludion2); 
			conclusion = conclusion1 + conclusion;
		} else {
			conclusion = "";
		}
		if (result > 4) {
			conclusion = getResources().getString(R.string.calcu_079_concludion3);
			conclusion = conclusion1 + conclusion;
		}
		// unit is reused for the points label only after rate was already built with the percent
		// sign, so this reassignment leaves the rate text unchanged.
		unit = getResources().getString(R.string.unit_pointhan);
		// The total is rounded to one decimal place before formatting, and the score resource then
		// receives this float and the points unit, in that order.
		result = AdUtil.roundToDecimals(result, 1);
		String resultStr = String.format(getResources().getString(R.string.calcu_079_score_result), result, unit);
		// The score line comes first and the conclusion follows on the next line, and the whole
		// block replaces tvScore's text on every update.
		String conclusionStr = resultStr + "\n" + conclusion;
		tvScore.setText(conclusionStr);
	}
}
