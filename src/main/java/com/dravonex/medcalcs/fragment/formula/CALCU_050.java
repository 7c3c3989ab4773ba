/*
 * Scores five switch-selected criteria by summing their current values, then maps the sum to a
 * probability text and a conclusion text. onCreateView binds each SwitchButton, resets it and its
 * int field to 0, renders once, and then gives each switch a listener that copies its value into
 * its field and calls updateResults. updateResults reads only those five fields, so they are the
 * state shared between the listeners and the display.
 */
package com.dravonex.medcalcs.fragment.formula;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dravonex.common.widget.SwitchButton;
import com.dravonex.medcalcs.R;
import unnamed.SwitchListener;

public class CALCU_050 extends CalcuBaseFragment {

	private TextView probabilityText;
	private TextView conclusionText;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.calcu_050, container, false);
		
		// 年龄
		ageRangeSwitch = (SwitchButton) view.findViewById(R.id.calcu_050_sb_patient_age_range);
		// Each switch starts at 0 to match the zeroed score fields below, so the first rendering
		// agrees with what the switches show.
		ageRangeSwitch.setSelectedValue(0);
				
		// 扁桃体
		tonsilsSwitch = (SwitchButton) view.findViewById(R.id.calcu_050_sb_tonsils);
		tonsilsSwitch.setSelectedValue(0);

		// 淋巴结肿大
		swollenSwitch = (SwitchButton) view.findViewById(R.id.calcu_050_sb_swollen);
		swollenSwitch.setSelectedValue(0);
		
		// 发热
		feverSwitch = (SwitchButton) view.findViewById(R.id.calcu_050_sb_fever);
		feverSwitch.setSelectedValue(0);
		
		// 无咳
		absenceOfCoughSwitch = (SwitchButton) view.findViewById(R.id.calcu_050_sb_absence_of_cough);
		absenceOfCoughSwitch.setSelectedValue(0);

		probabilityText = (TextView) view.findViewById(R.id.calcu_050_tv_probability);
		conclusionText = (TextView) view.findViewById(R.id.calcu_050_tv_conculsion);

		ageRangeScore = 0;
		tonsilsScore = 0;
		swollenScore = 0;
		feverScore = 0;
		absenceOfCoughScore = 0;
		
		// This runs after both TextViews are bound, because it writes into them, and before any
		// listener exists, so the first text reflects a sum of 0.
		updateResults();

		ageRangeSwitch.setOnClickSBListener(new SwitchListener() {
			public final void onSwitch() {
				// Every listener follows this pattern: store its own switch's current value, then
				// recompute from all five fields.
				ageRangeScore = ageRangeSwitch.getCurValue();
				updateResults();
			}
		});

		tonsilsSwitch.setOnClickSBListener(new SwitchListener() {
			public final void onSwitch() {
				tonsilsScore = tonsilsSwitch.getCurValue();
				updateResults();
			}
		});

		swollenSwitch.setOnClickSBListener(new SwitchListener() {
			public final void onSwitch() {
				swollenScore = swollenSwitch.getCurValue();
				updateResults();
			}
		});

		feverSwitch.setOnClickSBListener(new SwitchListener() {
			public final void onSwitch() {
				feverScore = feverSwitch.getCurValue();
				updateResults();
			}
		});

		absenceOfCoughSwitch.setOnClickSBListener(new SwitchListener() {
			public final void onSwitch() {
				absenceOfCoughScore = absenceOfCoughSwitch.getCurValue();
				updateResults();
			}
		});
		
		return view;
	}
	
	@Override
	protected final void updateResults() {
		// For example, tonsils 1 and fever 1 with the rest at 0 give 2, which selects result3 and
		// message2.
		int score = ageRangeScore + tonsilsScore + swollenScore + feverScore + absenceOfCoughScore;
		String probabilityResult = "";
		String conclusionResult = "";
		
		// A sum of -1 gets the same texts as 0. A sum below -1 matches no branch and leaves both
		// strings empty, so only the score label shows.
		if(score == -1) {
			probabilityResult = getResources().getString(R.string.calcu_050_result1);
			conclusionResult = getResources().getString(R.string.calcu_050_message1);
		}
		
		if(score == 0) {
			probabilityResult = getResources().getString(R.string.calcu_050_result1);
			conclusionResult = getResources().getString(R.string.calcu_050_message1);
		}
		
		if(score == 1) {
			probabilityResult = getResources().getString(R.string.calcu_050_result2);
			conclusionResult = getResources().getString(R.string.calcu_050_message1);
		}
		
		if(score == 2) {
			probabilityResult = getResources().getString(R.string.calcu_050_result3);
			conclusionResult = getResources().getString(R.string.calcu_050_message2);
		}
		
		if(score == 3) {
			probabilityResult = getResources().getString(R.string.calcu_050_result4);
			conclusionResult = getResources().getString(R.string.calcu_050_message2);
		}
		
		if(score > 3) {
			probabilityResult = getResources().getString(R.string.calcu_050_result5);
			conclusionResult = getResources().getString(R.string.calcu_050_message3);
		}
		
		// The score label and the raw sum go in front of the message, so a sum of 2 shows the
		// label, then 2, then message2's text.
		conclusionResult = "评分：" + score + conclusionResult;
		// The chosen probability text is the single format argument to the
		// calcu_050_probability_result template.
		probabilityResult = String.format(getResources().getString(R.string.calcu_050_probability_result), probabilityResult);
		probabilityText.setText(probabilityResult);
		conclusionText.setText(conclusionResult);
	}
	
	// 年龄
	SwitchButton ageRangeSwitch;
	/**
	 * Each score field holds its switch's last value and is read only by updateResults.
	 */
	int ageRangeScore;

	// 扁桃体
	SwitchButton tonsilsSwitch;
	int tonsilsScore;	
	
	// 淋巴结肿大
	SwitchButton swollenSwitch;
	int swollenScore;
	
	// 发热
	SwitchButton feverSwitch;
	int feverScore;
	
	// 无咳
	SwitchButton absenceOfCoughSwitch;
	int absenceOfCoughScore;
}
