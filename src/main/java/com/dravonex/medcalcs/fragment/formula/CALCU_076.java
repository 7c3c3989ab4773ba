/*
 * Builds the UA/NSTEMI TIMI form from seven SwitchButtons and shows the point total with a 14-day
 * risk text. onCreateView finds and zeroes each switch and its points field. It shows the zero
 * result before attaching the listener classes CALCU_076$1 to $7, each built with this fragment.
 * The point fields are package-private, so those classes can reach them. updateResults adds the
 * seven fields, picks a risk text from a string array and writes the score and conclusion into one
 * view.
 */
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
	/**
	 * Each switch pairs with the points field of the same name below. The listeners are attached
	 * in the same order.
	 */
	SwitchButton ageSwitch;
	SwitchButton riskFactorsSwitch;
	SwitchButton knownCadSwitch;
	SwitchButton aspirinSwitch;
	SwitchButton anginaSwitch;
	SwitchButton stDeviationSwitch;
	SwitchButton cardiacMarkerSwitch;
	private TextView scoreView;
	/**
	 * With seven one-point criteria, the fields total from 0 to 7.
	 */
	int agePoints;
	int riskFactorsPoints;
	int knownCadPoints;
	int aspirinPoints;
	int anginaPoints;
	int stDeviationPoints;
	int cardiacMarkerPoints;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.calcu_076, container, false);
		ageSwitch = (SwitchButton) rootView.findViewById(R.id.calcu_076_sb_age);
		// Every switch starts at value 0, consistent with the point fields reset below.
		ageSwitch.setSelectedValue(0);
		riskFactorsSwitch = (SwitchButton) rootView.findViewById(R.id.calcu_076_sb_risk_factors);
		riskFactorsSwitch.setSelectedValue(0);
		knownCadSwitch = (SwitchButton) rootView.findViewById(R.id.calcu_076_sb_known_cad);
		knownCadSwitch.setSelectedValue(0);
		aspirinSwitch = (SwitchButton) rootView.findViewById(R.id.calcu_076_sb_aspirin);
		aspirinSwitch.setSelectedValue(0);
		anginaSwitch = (SwitchButton) rootView.findViewById(R.id.calcu_076_sb_angina);
		anginaSwitch.setSelectedValue(0);
		stDeviationSwitch = (SwitchButton) rootView.findViewById(R.id.calcu_076_sb_st_deviation);
		stDeviationSwitch.setSelectedValue(0);
		cardiacMarkerSwitch = (SwitchButton) rootView.findViewById(R.id.calcu_076_sb_cardiac_marker);
		cardiacMarkerSwitch.setSelectedValue(0);
		scoreView = (TextView) rootView.findViewById(R.id.calcu_076_tv_score);
		
		// The points are fields and survive a rebuilt view, so they are reset with the switches.
		agePoints = 0;
		riskFactorsPoints = 0;
		knownCadPoints = 0;
		aspirinPoints = 0;
		anginaPoints = 0;
		stDeviationPoints = 0;
		cardiacMarkerPoints = 0;
		// Fills the score view before any switch is touched.
		updateResults();
		// Listeners are attached after the reset, so setting the switches to 0 triggers none of
		// them.
		ageSwitch.setOnClickSBListener(new CALCU_076$1(this));
		riskFactorsSwitch.setOnClickSBListener(new CALCU_076$2(this));
		knownCadSwitch.setOnClickSBListener(new CALCU_076$3(this));
		aspirinSwitch.setOnClickSBListener(new CALCU_076$4(this));
		anginaSwitch.setOnClickSBListener(new CALCU_076$5(this));
		stDeviationSwitch.setOnClickSBListener(new CALCU_076$6(this));
		cardiacMarkerSwitch.setOnClickSBListener(new CALCU_076$7(this));
		return rootView;
	}

	@Override
	protected final void updateResults() {
		int totalPoints = agePoints+riskFactorsPoints+knownCadPoints+aspirinPoints+anginaPoints+stDeviationPoints+cardiacMarkerPoints;
		// One rate per total from 0 to 7 (0-1 and 6-7 share theirs).
		String[] rates = getResources().getStringArray(R.array.calcu_076_risk_show);
		// The index is capped at the last entry, so a total beyond the array still shows its last
		// text.
		String conclusion = String.format(getResources().getString(R.string.calcu_076_conclusion), rates[Math.min(totalPoints, rates.length - 1)]);
		String unit = getResources().getString(R.string.unit_pointhan);
		// The format string takes the total first and then the points unit.
		String scoreStr = String.format(getResources().getString(R.string.calcu_076_score_result), totalPoints, unit);
		// The score and the risk text share one view, separated by a newline.
		scoreView.setText(scoreStr + "\n" + conclusion);
	}
}
