/*
 * Sums the values of ten switches into a score and shows it with one of two conclusions, chosen at
 * a threshold of 2. Each switch has its own listener class. That listener copies the switch's
 * current value into a matching points field and then calls updateResults, so the score is
 * recomputed on every tap. updateResults reads only the fields, never the switches. For that
 * reason, onCreateView zeroes switches and fields together before any listener is attached.
 */
package com.dravonex.medcalcs.fragment.formula;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dravonex.common.widget.SwitchButton;
import com.dravonex.medcalcs.R;

public class CALCU_078 extends CalcuBaseFragment {
	SwitchButton activeCancerSwitch;
	SwitchButton bedriddenRecentlySwitch;
	SwitchButton calfSwellingSwitch;
	SwitchButton superficialVeinsSwitch;
	SwitchButton legSwollenSwitch;
	SwitchButton tendernessSwitch;
	SwitchButton pittingEdemaSwitch;
	SwitchButton paralysisSwitch;
	SwitchButton documentedDvtSwitch;
	SwitchButton alternativeDiagnosisSwitch;
	private TextView scoreView;
	/**
	 * These fields are package-private so the listener classes can write them. Each must match its
	 * switch's current value, or the shown score drifts from the switches.
	 */
	int activeCancerPoints;
	int bedriddenPoints;
	int calfSwellingPoints;
	int superficialVeinsPoints;
	int legSwollenPoints;
	int tendernessPoints;
	int pittingEdemaPoints;
	int paralysisPoints;
	int documentedDvtPoints;
	int alternativeDiagnosisPoints;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.calcu_078, container, false);
		activeCancerSwitch = (SwitchButton) rootView.findViewById(R.id.calcu_078_sb_active_cancer);
		activeCancerSwitch.setSelectedValue(0);
		bedriddenRecentlySwitch = (SwitchButton) rootView.findViewById(R.id.calcu_078_sb_bedridden_recently);
		bedriddenRecentlySwitch.setSelectedValue(0);
		calfSwellingSwitch = (SwitchButton) rootView.findViewById(R.id.calcu_078_sb_calf_swelling);
		calfSwellingSwitch.setSelectedValue(0);
		superficialVeinsSwitch = (SwitchButton) rootView.findViewById(R.id.calcu_078_sb_superficial_veins);
		superficialVeinsSwitch.setSelectedValue(0);
		legSwollenSwitch = (SwitchButton) rootView.findViewById(R.id.calcu_078_sb_leg_swollen);
		legSwollenSwitch.setSelectedValue(0);
		tendernessSwitch = (SwitchButton) rootView.findViewById(R.id.calcu_078_sb_tenderness);
		tendernessSwitch.setSelectedValue(0);
		pittingEdemaSwitch = (SwitchButton) rootView.findViewById(R.id.calcu_078_sb_pitting_edema);
		pittingEdemaSwitch.setSelectedValue(0);
		paralysisSwitch = (SwitchButton) rootView.findViewById(R.id.calcu_078_sb_paralysis);
		paralysisSwitch.setSelectedValue(0);
		documentedDvtSwitch = (SwitchButton) rootView.findViewById(R.id.calcu_078_sb_documented_dvt);
		documentedDvtSwitch.setSelectedValue(0);
		alternativeDiagnosisSwitch = (SwitchButton) rootView.findViewById(R.id.calcu_078_sb_alternative_diagnosis);
		alternativeDiagnosisSwitch.setSelectedValue(0);
		scoreView = (TextView) rootView.findViewById(R.id.calcu_078_tv_score);
		
		// These are reset here as well as at declaration because the fragment instance can outlive
		// its view. A recreated view starts with every switch at 0, and stale points would
		// otherwise still be summed.
		activeCancerPoints = 0;
		bedriddenPoints = 0;
		calfSwellingPoints = 0;
		superficialVeinsPoints = 0;
		legSwollenPoints = 0;
		tendernessPoints = 0;
		pittingEdemaPoints = 0;
		paralysisPoints = 0;
		documentedDvtPoints = 0;
		alternativeDiagnosisPoints = 0;
		// Runs before the listeners are attached, so the first display shows a total of 0 with the
		// below-2 conclusion.
		updateResults();
		activeCancerSwitch.setOnClickSBListener(new CALCU_078$1(this));
		bedriddenRecentlySwitch.setOnClickSBListener(new CALCU_078$2(this));
		calfSwellingSwitch.setOnClickSBListener(new CALCU_078$3(this));
		superficialVeinsSwitch.setOnClickSBListener(new CALCU_078$4(this));
		legSwollenSwitch.setOnClickSBListener(new CALCU_078$5(this));
		tendernessSwitch.setOnClickSBListener(new CALCU_078$6(this));
		pittingEdemaSwitch.setOnClickSBListener(new CALCU_078$7(this));
		paralysisSwitch.setOnClickSBListener(new CALCU_078$8(this));
		documentedDvtSwitch.setOnClickSBListener(new CALCU_078$9(this));
		alternativeDiagnosisSwitch.setOnClickSBListener(new CALCU_078$10(this));
		return rootView;
	}

	@Override
	protected final void updateResults() {
		String conclusion = "";
		// The sum is plain int addition of whatever values the switches reported, so any value a
		// switch can report is added as is.
		int totalPoints = activeCancerPoints+bedriddenPoints+calfSwellingPoints+superficialVeinsPoints+legSwollenPoints+tendernessPoints+pittingEdemaPoints+paralysisPoints+documentedDvtPoints+alternativeDiagnosisPoints;
		// The two tests split at 2 and together cover every int, so conclusion is always replaced.
		// For example, a total of 1 picks conclusion2, and a total of 2 or 3 picks conclusion1.
		if (totalPoints < 2) conclusion = getResources().getString(R.string.calcu_078_conclusion2);
		if (totalPoints >= 2) conclusion = getResources().getString(R.string.calcu_078_conclusion1);
		String unit = getResources().getString(R.string.unit_pointhan);
		String scoreStr = String.format(getResources().getString(R.string.calcu_078_score_result), totalPoints, unit);
		// The conclusion is placed on its own line below the formatted score and unit.
		scoreStr = scoreStr + "\n" + conclusion;
		scoreView.setText(scoreStr);
	}
}
