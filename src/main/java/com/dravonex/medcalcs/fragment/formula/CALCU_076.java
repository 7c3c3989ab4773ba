package com.dravonex.medcalcs.fragment.formula;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dravonex.common.widget.SwitchButton;
import com.dravonex.medcalcs.R;

/** TIMI risk score for UA/NSTEMI: seven criteria of 1 point each, with the 14-day event risk of each total. */
public class CALCU_076 extends CalcuBaseFragment {
	SwitchButton firstCriterionSwitch;
	SwitchButton secondCriterionSwitch;
	SwitchButton thirdCriterionSwitch;
	SwitchButton fourthCriterionSwitch;
	SwitchButton fifthCriterionSwitch;
	SwitchButton sixthCriterionSwitch;
	SwitchButton seventhCriterionSwitch;
	private TextView scoreView;
	int firstCriterionPoints;
	int secondCriterionPoints;
	int thirdCriterionPoints;
	int fourthCriterionPoints;
	int fifthCriterionPoints;
	int sixthCriterionPoints;
	int seventhCriterionPoints;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.calcu_076, container, false);
		firstCriterionSwitch = (SwitchButton) rootView.findViewById(R.id.calcu_076_sb_age);
		// Every switch starts at value 0, consistent with the point fields reset below.
		firstCriterionSwitch.setSelectedValue(0);
		secondCriterionSwitch = (SwitchButton) rootView.findViewById(R.id.calcu_076_sb_risk_factors);
		secondCriterionSwitch.setSelectedValue(0);
		thirdCriterionSwitch = (SwitchButton) rootView.findViewById(R.id.calcu_076_sb_known_cad);
		thirdCriterionSwitch.setSelectedValue(0);
		fourthCriterionSwitch = (SwitchButton) rootView.findViewById(R.id.calcu_076_sb_aspirin);
		fourthCriterionSwitch.setSelectedValue(0);
		fifthCriterionSwitch = (SwitchButton) rootView.findViewById(R.id.calcu_076_sb_angina);
		fifthCriterionSwitch.setSelectedValue(0);
		sixthCriterionSwitch = (SwitchButton) rootView.findViewById(R.id.calcu_076_sb_st_deviation);
		sixthCriterionSwitch.setSelectedValue(0);
		seventhCriterionSwitch = (SwitchButton) rootView.findViewById(R.id.calcu_076_sb_cardiac_marker);
		seventhCriterionSwitch.setSelectedValue(0);
		scoreView = (TextView) rootView.findViewById(R.id.calcu_076_tv_score);
		
		// The points are fields and survive a rebuilt view, so they are reset with the switches.
		firstCriterionPoints = 0;
		secondCriterionPoints = 0;
		thirdCriterionPoints = 0;
		fourthCriterionPoints = 0;
		fifthCriterionPoints = 0;
		sixthCriterionPoints = 0;
		seventhCriterionPoints = 0;
		// Fills the score view before any switch is touched.
		updateResults();
		firstCriterionSwitch.setOnClickSBListener(new CALCU_076$1(this));
		secondCriterionSwitch.setOnClickSBListener(new CALCU_076$2(this));
		thirdCriterionSwitch.setOnClickSBListener(new CALCU_076$3(this));
		fourthCriterionSwitch.setOnClickSBListener(new CALCU_076$4(this));
		fifthCriterionSwitch.setOnClickSBListener(new CALCU_076$5(this));
		sixthCriterionSwitch.setOnClickSBListener(new CALCU_076$6(this));
		seventhCriterionSwitch.setOnClickSBListener(new CALCU_076$7(this));
		return rootView;
	}

	@Override
	protected final void updateResults() {
		int totalPoints = firstCriterionPoints+secondCriterionPoints+thirdCriterionPoints+fourthCriterionPoints+fifthCriterionPoints+sixthCriterionPoints+seventhCriterionPoints;
		// One rate per total from 0 to 7 (0-1 and 6-7 share theirs).
		String[] rates = getResources().getStringArray(R.array.calcu_076_risk_show);
		String conclusion = String.format(getResources().getString(R.string.calcu_076_conclusion), rates[Math.min(totalPoints, rates.length - 1)]);
		String unit = getResources().getString(R.string.unit_pointhan);
		String scoreStr = String.format(getResources().getString(R.string.calcu_076_score_result), totalPoints, unit);
		scoreView.setText(scoreStr + "\n" + conclusion);
	}
}
