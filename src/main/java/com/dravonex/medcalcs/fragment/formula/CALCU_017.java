/*
 * Turns seven on/off findings into one of three result strings. onCreateView binds each switch,
 * resets it and its cached score field to 0, and draws the initial result. It then attaches one
 * listener per switch that copies that switch's current value into its score field before
 * recomputing. updateResults reads only the cached score fields, never the switches, so a score
 * changes only after a click on its own switch.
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

/**
 * CCHR颅脑CT指征（Canadian Computed Tomographic Head Rule）
 */
public class CALCU_017 extends CalcuBaseFragment {
	SwitchButton gcsSwitch;
	SwitchButton depressedSkullFractureSwitch;
	SwitchButton signSkullFractureSwitch;
	SwitchButton episodesSwitch;
	SwitchButton ageSwitch;
	SwitchButton retrogradeAmnesiaSwitch;
	SwitchButton dangerousMechanismSwitch;

	private TextView resultText;

	/**
	 * Each field mirrors the value of the switch with the matching name; they are zeroed together
	 * with the switches in onCreateView so the first result matches what is shown on screen.
	 */
	int gcsScore;
	int depressedSkullFractureScore;
	int signSkullFractureScore;
	int episodesScore;
	int ageScore;
	int retrogradeAmnesiaScore;
	int dangerousMechanismScore;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.calcu_017, container, false);

		gcsSwitch = (SwitchButton) rootView
				.findViewById(R.id.calcu_017_sb_gcs);
		gcsSwitch.setSelectedValue(0);

		depressedSkullFractureSwitch = (SwitchButton) rootView
				.findViewById(R.id.calcu_017_sb_depressed_skull_fracture);
		depressedSkullFractureSwitch.setSelectedValue(0);

		signSkullFractureSwitch = (SwitchButton) rootView
				.findViewById(R.id.calcu_017_sb_sign_skull_fracture);
		signSkullFractureSwitch.setSelectedValue(0);

		episodesSwitch = (SwitchButton) rootView
				.findViewById(R.id.calcu_017_sb_episodes);
		episodesSwitch.setSelectedValue(0);

		ageSwitch = (SwitchButton) rootView
				.findViewById(R.id.calcu_017_sb_age);
		ageSwitch.setSelectedValue(0);

		retrogradeAmnesiaSwitch = (SwitchButton) rootView
				.findViewById(R.id.calcu_017_sb_retrograde_amnesia);
		retrogradeAmnesiaSwitch.setSelectedValue(0);

		dangerousMechanismSwitch = (SwitchButton) rootView
				.findViewById(R.id.calcu_017_sb_dangerous_mechanism);
		dangerousMechanismSwitch.setSelectedValue(0);

		resultText = (TextView) rootView
				.findViewById(R.id.calcu_017_tv_final_result);

		// first set all scores as 0.
		gcsScore = 0;
		depressedSkullFractureScore = 0;
		signSkullFractureScore = 0;
		episodesScore = 0;
		ageScore = 0;
		retrogradeAmnesiaScore = 0;
		dangerousMechanismScore = 0;

		// Runs before any listener is attached, so the first text comes from the all-zero scores,
		// which leads to result1.
		updateResults();

		gcsSwitch
				.setOnClickSBListener(new SwitchListener() {

					@Override
					public void onSwitch() {
						gcsScore = gcsSwitch.getCurValue();
						updateResults();
					}
				});
		depressedSkullFractureSwitch
				.setOnClickSBListener(new SwitchListener() {

					@Override
					public void onSwitch() {
						depressedSkullFractureScore = depressedSkullFractureSwitch
								.getCurValue();
						updateResults();

					}
				});
		signSkullFractureSwitch
				.setOnClickSBListener(new SwitchListener() {

					@Override
					public void onSwitch() {
						signSkullFractureScore = signSkullFractureSwitch
								.getCurValue();
						updateResults();

					}
				});
		episodesSwitch
				.setOnClickSBListener(new SwitchListener() {

					@Override
					public void onSwitch() {
						episodesScore = episodesSwitch.getCurValue();
						updateResults();
					}
				});
		ageSwitch
				.setOnClickSBListener(new SwitchListener() {

					@Override
					public void onSwitch() {
						ageScore = ageSwitch.getCurValue();
						updateResults();
					}
				});
		retrogradeAmnesiaSwitch
				.setOnClickSBListener(new SwitchListener() {

					@Override
					public void onSwitch() {
						retrogradeAmnesiaScore = retrogradeAmnesiaSwitch
								.getCurValue();
						updateResults();
					}
				});
		dangerousMechanismSwitch
				.setOnClickSBListener(new SwitchListener() {

					@Override
					public void onSwitch() {
						dangerousMechanismScore = dangerousMechanismSwitch
								.getCurValue();
						updateResults();
					}
				});
		return rootView;

	}

	@Override
	protected final void updateResults() {
		// The first five findings form one group and the last two another; each group is reduced
		// to a sum, and a group counts as present when its sum is positive.
		int commonScore = gcsScore + depressedSkullFractureScore
				+ signSkullFractureScore + episodesScore;
		int option1Score = commonScore + ageScore;
		int option2Score = retrogradeAmnesiaScore + dangerousMechanismScore;
		String result = "";
		// Order matters: the group-two string is written first and the group-one check may
		// overwrite it, so group one wins when both are present. Example: retrograde amnesia 1 and
		// age 1 give option1Score 1 and option2Score 1, ending on result2; amnesia alone gives
		// result3.
		if (option2Score > 0)
			result = getResources().getString(R.string.calcu_017_result3);
		if (option1Score > 0)
			result = getResources().getString(R.string.calcu_017_result2);
		// Only when both group sums are exactly zero does the text become result1.
		if (option1Score == 0 && option2Score == 0)
			result = getResources().getString(R.string.calcu_017_result1);
		resultText.setText(result);
	}
}
