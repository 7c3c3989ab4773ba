/*
 * Builds the STEMI TIMI form from eight SwitchButtons and shows the point total with a 30-day
 * mortality text. onCreateView finds and zeroes each switch, zeroes the point fields and shows the
 * result. It then attaches the listener classes CALCU_075$1 to $8, each built with this fragment.
 * The point fields are package-private, so those classes in the same package can reach them.
 * updateResults adds the eight fields, picks a rate from a string array and writes both lines into
 * one view.
 */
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
	/**
	 * Each switch pairs with the points field of the same name below. The listeners are attached
	 * in the same order.
	 */
	SwitchButton ageSwitch;
	SwitchButton historySwitch;
	SwitchButton systolicBpSwitch;
	SwitchButton heartRateSwitch;
	SwitchButton killipSwitch;
	SwitchButton weightSwitch;
	SwitchButton anteriorSteSwitch;
	SwitchButton timeToTreatmentSwitch;
	private TextView scoreView;
	/**
	 * The eight point fields together total from 0 to 14.
	 */
	int agePoints;
	int historyPoints;
	int systolicBpPoints;
	int heartRatePoints;
	int killipPoints;
	int weightPoints;
	int anteriorStePoints;
	int timeToTreatmentPoints;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.calcu_075, container, false);
		ageSwitch = (SwitchButton) rootView.findViewById(R.id.calcu_075_sb_age);
		// Every switch starts at value 0, consistent with the point fields reset below.
		ageSwitch.setSelectedValue(0);
		historySwitch = (SwitchButton) rootView.findViewById(R.id.calcu_075_sb_history);
		historySwitch.setSelectedValue(0);
		systolicBpSwitch = (SwitchButton) rootView.findViewById(R.id.calcu_075_sb_systolic_bp);
		systolicBpSwitch.setSelectedValue(0);
		heartRateSwitch = (SwitchButton) rootView.findViewById(R.id.calcu_075_sb_heart_rate);
		heartRateSwitch.setSelectedValue(0);
		killipSwitch = (SwitchButton) rootView.findViewById(R.id.calcu_075_sb_killip);
		killipSwitch.setSelectedValue(0);
		weightSwitch = (SwitchButton) rootView.findViewById(R.id.calcu_075_sb_weight);
		weightSwitch.setSelectedValue(0);
		anteriorSteSwitch = (SwitchButton) rootView.findViewById(R.id.calcu_075_sb_anterior_ste);
		anteriorSteSwitch.setSelectedValue(0);
		timeToTreatmentSwitch = (SwitchButton) rootView.findViewById(R.id.calcu_075_sb_time_to_treatment);
		timeToTreatmentSwitch.setSelectedValue(0);
		scoreView = (TextView) rootView.findViewById(R.id.calcu_075_tv_score);
		
		// The points are fields and survive a rebuilt view, so they are reset with the switches.
		agePoints = 0;
		historyPoints = 0;
		systolicBpPoints = 0;
		heartRatePoints = 0;
		killipPoints = 0;
		weightPoints = 0;
		anteriorStePoints = 0;
		timeToTreatmentPoints = 0;
		// Fills the score view before any switch is touched.
		updateResults();
		// Listeners are attached after the reset, so setting the switches to 0 triggers none of
		// them.
		ageSwitch.setOnClickSBListener(new CALCU_075$1(this));
		historySwitch.setOnClickSBListener(new CALCU_075$2(this));
		systolicBpSwitch.setOnClickSBListener(new CALCU_075$3(this));
		heartRateSwitch.setOnClickSBListener(new CALCU_075$4(this));
		killipSwitch.setOnClickSBListener(new CALCU_075$5(this));
		weightSwitch.setOnClickSBListener(new CALCU_075$6(this));
		anteriorSteSwitch.setOnClickSBListener(new CALCU_075$7(this));
		timeToTreatmentSwitch.setOnClickSBListener(new CALCU_075$8(this));
		return rootView;
	}

	@Override
	protected final void updateResults() {
		int totalPoints = agePoints+historyPoints+systolicBpPoints+heartRatePoints+killipPoints+weightPoints+anteriorStePoints+timeToTreatmentPoints;
		// One rate per total from 0 to 8; any total above 8 takes the last one.
		String[] rates = getResources().getStringArray(R.array.calcu_075_mortality_show);
		// For example, a total of 11 is capped at rates.length - 1 and shows the last rate.
		String conclusion = String.format(getResources().getString(R.string.calcu_075_conclusion), rates[Math.min(totalPoints, rates.length - 1)]);
		String unit = getResources().getString(R.string.unit_pointhan);
		// The format string takes the total first and then the points unit.
		String scoreStr = String.format(getResources().getString(R.string.calcu_075_score_result), totalPoints, unit);
		// The score and the mortality text share one view, separated by a newline.
		scoreView.setText(scoreStr + "\n" + conclusion);
	}
}
