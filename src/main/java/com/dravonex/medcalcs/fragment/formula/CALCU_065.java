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
	SwitchButton firstSwitch, secondSwitch, thirdSwitch, fourthSwitch, fifthSwitch, sixthSwitch,
			seventhSwitch, eighthSwitch, ninthSwitch, tenthSwitch, eleventhSwitch;
	int firstScore, secondScore, thirdScore, fourthScore, fifthScore, sixthScore, seventhScore,
			eighthScore, ninthScore, tenthScore, eleventhScore;
	private TextView scoreView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.calcu_065, container, false);
		firstSwitch = (SwitchButton) rootView.findViewById(R.id.calcu_065_sb_age);
		secondSwitch = (SwitchButton) rootView.findViewById(R.id.calcu_065_sb_wbc);
		thirdSwitch = (SwitchButton) rootView.findViewById(R.id.calcu_065_sb_glucose);
		fourthSwitch = (SwitchButton) rootView.findViewById(R.id.calcu_065_sb_ldh);
		fifthSwitch = (SwitchButton) rootView.findViewById(R.id.calcu_065_sb_ast);
		sixthSwitch = (SwitchButton) rootView.findViewById(R.id.calcu_065_sb_hematocrit_fall);
		seventhSwitch = (SwitchButton) rootView.findViewById(R.id.calcu_065_sb_bun_rise);
		eighthSwitch = (SwitchButton) rootView.findViewById(R.id.calcu_065_sb_calcium);
		ninthSwitch = (SwitchButton) rootView.findViewById(R.id.calcu_065_sb_pao2);
		tenthSwitch = (SwitchButton) rootView.findViewById(R.id.calcu_065_sb_base_deficit);
		eleventhSwitch = (SwitchButton) rootView.findViewById(R.id.calcu_065_sb_fluid_sequestration);
		scoreView = (TextView) rootView.findViewById(R.id.calcu_065_tv_score);
		SwitchButton[] switches = { firstSwitch, secondSwitch, thirdSwitch, fourthSwitch, fifthSwitch,
				sixthSwitch, seventhSwitch, eighthSwitch, ninthSwitch, tenthSwitch, eleventhSwitch };
		// The switches start at 0 and the scores are reset to match when the view is rebuilt.
		for (SwitchButton button : switches) {
			button.setSelectedValue(0);
		}
		firstScore = secondScore = thirdScore = fourthScore = fifthScore = sixthScore = 0;
		seventhScore = eighthScore = ninthScore = tenthScore = eleventhScore = 0;
		updateResults();
		firstSwitch.setOnClickSBListener(new CALCU_065$1(this));
		secondSwitch.setOnClickSBListener(new CALCU_065$2(this));
		thirdSwitch.setOnClickSBListener(new CALCU_065$3(this));
		fourthSwitch.setOnClickSBListener(new CALCU_065$4(this));
		fifthSwitch.setOnClickSBListener(new CALCU_065$5(this));
		sixthSwitch.setOnClickSBListener(new CALCU_065$6(this));
		seventhSwitch.setOnClickSBListener(new CALCU_065$7(this));
		eighthSwitch.setOnClickSBListener(new CALCU_065$8(this));
		ninthSwitch.setOnClickSBListener(new CALCU_065$9(this));
		tenthSwitch.setOnClickSBListener(new CALCU_065$10(this));
		eleventhSwitch.setOnClickSBListener(new CALCU_065$11(this));
		return rootView;
	}

	@Override
	protected final void updateResults() {
		int total = firstScore + secondScore + thirdScore + fourthScore + fifthScore + sixthScore
				+ seventhScore + eighthScore + ninthScore + tenthScore + eleventhScore;
		// Mortality bands: 0-2, 3-4, 5-6 and 7 or more.
		int conclusion = total < 3 ? R.string.calcu_065_conclusion1 : total < 5 ? R.string.calcu_065_conclusion2
				: total < 7 ? R.string.calcu_065_conclusion3 : R.string.calcu_065_conclusion4;
		String unit = getResources().getString(R.string.unit_pointhan);
		scoreView.setText(String.format(getResources().getString(R.string.calcu_065_score_result), total, unit)
				+ "\n" + getResources().getString(conclusion));
	}
}
