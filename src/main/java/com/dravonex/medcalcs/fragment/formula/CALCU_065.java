/*
 * Builds Ranson's criteria form from eleven SwitchButtons and shows the total, the points unit and
 * a mortality band in one text view. onCreateView finds the switches and sets each one to 0
 * through a loop over an array. It then zeroes the matching score fields and shows the zero result
 * before wiring the listener classes CALCU_065$1 to $11. The score fields are package-private, so
 * those classes, which receive this fragment, can reach them. updateResults adds the eleven fields
 * and picks one of four conclusion strings.
 */
package com.dravonex.medcalcs.fragment.formula;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dravonex.common.widget.SwitchButton;
import com.dravonex.medcalcs.R;

/**
 * Ranson's criteria for acute pancreatitis: five at admission and six within 48 hours, one point
 * each. The total picks a mortality band.
 */
public class CALCU_065 extends CalcuBaseFragment {
	/**
	 * The first five switches are the admission criteria and the other six are the 48-hour ones.
	 * Each switch pairs with the score field in the same position below.
	 */
	SwitchButton ageSwitch, wbcSwitch, glucoseSwitch, ldhSwitch, astSwitch, hematocritFallSwitch,
			bunRiseSwitch, calciumSwitch, pao2Switch, baseDeficitSwitch, fluidSequestrationSwitch;
	/**
	 * With one point per criterion, the total runs from 0 to 11.
	 */
	int ageScore, wbcScore, glucoseScore, ldhScore, astScore, hematocritFallScore, bunRiseScore,
			calciumScore, pao2Score, baseDeficitScore, fluidSequestrationScore;
	private TextView scoreView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.calcu_065, container, false);
		ageSwitch = (SwitchButton) rootView.findViewById(R.id.calcu_065_sb_age);
		wbcSwitch = (SwitchButton) rootView.findViewById(R.id.calcu_065_sb_wbc);
		glucoseSwitch = (SwitchButton) rootView.findViewById(R.id.calcu_065_sb_glucose);
		ldhSwitch = (SwitchButton) rootView.findViewById(R.id.calcu_065_sb_ldh);
		astSwitch = (SwitchButton) rootView.findViewById(R.id.calcu_065_sb_ast);
		hematocritFallSwitch = (SwitchButton) rootView.findViewById(R.id.calcu_065_sb_hematocrit_fall);
		bunRiseSwitch = (SwitchButton) rootView.findViewById(R.id.calcu_065_sb_bun_rise);
		calciumSwitch = (SwitchButton) rootView.findViewById(R.id.calcu_065_sb_calcium);
		pao2Switch = (SwitchButton) rootView.findViewById(R.id.calcu_065_sb_pao2);
		baseDeficitSwitch = (SwitchButton) rootView.findViewById(R.id.calcu_065_sb_base_deficit);
		fluidSequestrationSwitch = (SwitchButton) rootView.findViewById(R.id.calcu_065_sb_fluid_sequestration);
		scoreView = (TextView) rootView.findViewById(R.id.calcu_065_tv_score);
		// The array exists only so the reset loop can cover all eleven switches.
		SwitchButton[] switches = { ageSwitch, wbcSwitch, glucoseSwitch, ldhSwitch, astSwitch,
				hematocritFallSwitch, bunRiseSwitch, calciumSwitch, pao2Switch, baseDeficitSwitch,
				fluidSequestrationSwitch };
		// The switches start at 0 and the scores are reset to match when the view is rebuilt.
		for (SwitchButton button : switches) {
			button.setSelectedValue(0);
		}
		// The chained assignments zero the fields in two statements.
		ageScore = wbcScore = glucoseScore = ldhScore = astScore = hematocritFallScore = 0;
		bunRiseScore = calciumScore = pao2Score = baseDeficitScore = fluidSequestrationScore = 0;
		// Shows 0 points and the first band before any listener is attached.
		updateResults();
		// Listeners come after the reset, so setting the switches to 0 notifies none of them.
		ageSwitch.setOnClickSBListener(new CALCU_065$1(this));
		wbcSwitch.setOnClickSBListener(new CALCU_065$2(this));
		glucoseSwitch.setOnClickSBListener(new CALCU_065$3(this));
		ldhSwitch.setOnClickSBListener(new CALCU_065$4(this));
		astSwitch.setOnClickSBListener(new CALCU_065$5(this));
		hematocritFallSwitch.setOnClickSBListener(new CALCU_065$6(this));
		bunRiseSwitch.setOnClickSBListener(new CALCU_065$7(this));
		calciumSwitch.setOnClickSBListener(new CALCU_065$8(this));
		pao2Switch.setOnClickSBListener(new CALCU_065$9(this));
		baseDeficitSwitch.setOnClickSBListener(new CALCU_065$10(this));
		fluidSequestrationSwitch.setOnClickSBListener(new CALCU_065$11(this));
		return rootView;
	}

	@Override
	protected final void updateResults() {
		int total = ageScore + wbcScore + glucoseScore + ldhScore + astScore + hematocritFallScore
				+ bunRiseScore + calciumScore + pao2Score + baseDeficitScore + fluidSequestrationScore;
		// Mortality bands: 0-2, 3-4, 5-6 and 7 or more.
		int conclusion = total < 3 ? R.string.calcu_065_conclusion1 : total < 5 ? R.string.calcu_065_conclusion2
				: total < 7 ? R.string.calcu_065_conclusion3 : R.string.calcu_065_conclusion4;
		String unit = getResources().getString(R.string.unit_pointhan);
		// The score line and the conclusion share one view, separated by a newline.
		scoreView.setText(String.format(getResources().getString(R.string.calcu_065_score_result), total, unit)
				+ "\n" + getResources().getString(conclusion));
	}
}
