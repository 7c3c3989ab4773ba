package com.dravonex.medcalcs.fragment.formula;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dravonex.common.widget.SwitchButton;
import com.dravonex.medcalcs.R;

/** TIMI risk score for STEMI: eight criteria, 0-14 points, with the 30-day mortality of each total. */
public class CALCU_075 extends CalcuBaseFragment {
	SwitchButton firstCriterionSwitch;
	SwitchButton secondCriterionSwitch;
	SwitchButton thirdCriterionSwitch;
	SwitchButton fourthCriterionSwitch;
	SwitchButton fifthCriterionSwitch;
	SwitchButton sixthCriterionSwitch;
	SwitchButton seventhCriterionSwitch;
	SwitchButton eighthCriterionSwitch;
	private TextView scoreView;
	int firstCriterionPoints;
	int secondCriterionPoints;
	int thirdCriterionPoints;
	int fourthCriterionPoints;
	int fifthCriterionPoints;
	int sixthCriterionPoints;
	int seventhCriterionPoints;
	int eighthCriterionPoints;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.calcu_075, container, false);
		firstCriterionSwitch = (SwitchButton) rootView.findViewById(R.id.calcu_075_sb_age);
		// Every switch starts at value 0, consistent with the point fields reset below.
		firstCriterionSwitch.setSelectedValue(0);
		secondCriterionSwitch = (SwitchButton) rootView.findViewById(R.id.calcu_075_sb_history);
		secondCriterionSwitch.setSelectedValue(0);
		thirdCriterionSwitch = (SwitchButton) rootView.findViewById(R.id.calcu_075_sb_systolic_bp);
		thirdCriterionSwitch.setSelectedValue(0);
		fourthCriterionSwitch = (SwitchButton) rootView.findViewById(R.id.calcu_075_sb_heart_rate);
		fourthCriterionSwitch.setSelectedValue(0);
		fifthCriterionSwitch = (SwitchButton) rootView.findViewById(R.id.calcu_075_sb_killip);
		fifthCriterionSwitch.setSelectedValue(0);
		sixthCriterionSwitch = (SwitchButton) rootView.findViewById(R.id.calcu_075_sb_weight);
		sixthCriterionSwitch.setSelectedValue(0);
		seventhCriterionSwitch = (SwitchButton) rootView.findViewById(R.id.calcu_075_sb_anterior_ste);
		seventhCriterionSwitch.setSelectedValue(0);
		eighthCriterionSwitch = (SwitchButton) rootView.findViewById(R.id.calcu_075_sb_time_to_treatment);
		eighthCriterionSwitch.setSelectedValue(0);
		scoreView = (TextView) rootView.findViewById(R.id.calcu_075_tv_score);
		
		// The points are fields and survive a rebuilt view, so they are reset with the switches.
		firstCriterionPoints = 0;
		secondCriterionPoints = 0;
		thirdCriterionPoints = 0;
		fourthCriterionPoints = 0;
		fifthCriterionPoints = 0;
		sixthCriterionPoints = 0;
		seventhCriterionPoints = 0;
		eighthCriterionPoints = 0;
		// Fills the score view before any switch is touched.
		updateResults();
		firstCriterionSwitch.setOnClickSBListener(new CALCU_075$1(this));
		secondCriterionSwitch.setOnClickSBListener(new CALCU_075$2(this));
		thirdCriterionSwitch.setOnClickSBListener(new CALCU_075$3(this));
		fourthCriterionSwitch.setOnClickSBListener(new CALCU_075$4(this));
		fifthCriterionSwitch.setOnClickSBListener(new CALCU_075$5(this));
		sixthCriterionSwitch.setOnClickSBListener(new CALCU_075$6(this));
		seventhCriterionSwitch.setOnClickSBListener(new CALCU_075$7(this));
		eighthCriterionSwitch.setOnClickSBListener(new CALCU_075$8(this));
		return rootView;
	}

	@Override
	protected final void updateResults() {
		int totalPoints = firstCriterionPoints+secondCriterionPoints+thirdCriterionPoints+fourthCriterionPoints+fifthCriterionPoints+sixthCriterionPoints+seventhCriterionPoints+eighthCriterionPoints;
		// One rate per total from 0 to 8; any total above 8 takes the last one.
		String[] rates = getResources().getStringArray(R.array.calcu_075_mortality_show);
		String conclusion = String.format(getResources().getString(R.string.calcu_075_conclusion), rates[Math.min(totalPoints, rates.length - 1)]);
		String unit = getResources().getString(R.string.unit_pointhan);
		String scoreStr = String.format(getResources().getString(R.string.calcu_075_score_result), totalPoints, unit);
		scoreView.setText(scoreStr + "\n" + conclusion);
	}
}
