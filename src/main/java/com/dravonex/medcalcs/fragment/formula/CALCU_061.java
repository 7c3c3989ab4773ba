/*
 * Sums the current values of eight switches into one score and shows it with a text chosen by the
 * total. Each switch's listener copies its value into a matching int field and calls
 * updateResults, which adds up those eight fields and never reads the switches directly.
 * onCreateView sets every switch and field to 0 and shows that zero score before attaching the
 * listeners.
 */
package com.dravonex.medcalcs.fragment.formula;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dravonex.common.widget.SwitchButton;
import com.dravonex.medcalcs.R;

public class CALCU_061 extends CalcuBaseFragment {
	private TextView scoreView;
	SwitchButton ageSwitch, heartRateSwitch, roomAirSatSwitch, priorDvtSwitch,
			recentTraumaSwitch, hemoptysisSwitch, estrogenSwitch,
			clinicalSignsSwitch;
	/**
	 * Mirror the switch values. updateResults sums only these, so a switch change counts only once
	 * its listener has copied it here.
	 */
	int ageScore, heartRateScore, roomAirSatScore, priorDvtScore,
			recentTraumaScore, hemoptysisScore, estrogenScore,
			clinicalSignsScore;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.calcu_061, container, false);
		ageSwitch = (SwitchButton) view.findViewById(R.id.calcu_061_sb_age);
		ageSwitch.setSelectedValue(0);
		heartRateSwitch = (SwitchButton) view.findViewById(R.id.calcu_061_sb_hr);
		heartRateSwitch.setSelectedValue(0);
		roomAirSatSwitch = (SwitchButton) view.findViewById(R.id.calcu_061_sb_sat_room_air);
		roomAirSatSwitch.setSelectedValue(0);
		priorDvtSwitch = (SwitchButton) view.findViewById(R.id.calcu_061_sb_prior_history_dvt);
		priorDvtSwitch.setSelectedValue(0);
		recentTraumaSwitch = (SwitchButton) view.findViewById(R.id.calcu_061_sb_recent_trauma_surgery);
		recentTraumaSwitch.setSelectedValue(0);
		hemoptysisSwitch = (SwitchButton) view.findViewById(R.id.calcu_061_sb_hemoptysis);
		hemoptysisSwitch.setSelectedValue(0);
		estrogenSwitch = (SwitchButton) view.findViewById(R.id.calcu_061_sb_exogenous_estrogen);
		estrogenSwitch.setSelectedValue(0);
		clinicalSignsSwitch = (SwitchButton) view.findViewById(R.id.calcu_061_sb_clinical_signs_suggesting);
		clinicalSignsSwitch.setSelectedValue(0);
		scoreView = (TextView) view.findViewById(R.id.calcu_061_tv_score);
		// Set to match the switches just set to 0, so the first total is 0.
		ageScore = 0;
		heartRateScore = 0;
		roomAirSatScore = 0;
		priorDvtScore = 0;
		recentTraumaScore = 0;
		hemoptysisScore = 0;
		estrogenScore = 0;
		clinicalSignsScore = 0;
		// Called before the listeners are attached, so a score is visible from the start.
		updateResults();
		ageSwitch.setOnClickSBListener(new CALCU_061$1(this));
		heartRateSwitch.setOnClickSBListener(new CALCU_061$2(this));
		roomAirSatSwitch.setOnClickSBListener(new CALCU_061$3(this));
		priorDvtSwitch.setOnClickSBListener(new CALCU_061$4(this));
		recentTraumaSwitch.setOnClickSBListener(new CALCU_061$5(this));
		hemoptysisSwitch.setOnClickSBListener(new CALCU_061$6(this));
		estrogenSwitch.setOnClickSBListener(new CALCU_061$7(this));
		clinicalSignsSwitch.setOnClickSBListener(new CALCU_061$8(this));

		return view;
	}

	@Override
	protected final void updateResults() {
		int score = (ageScore + heartRateScore + roomAirSatScore + priorDvtScore
				+ recentTraumaScore + hemoptysisScore + estrogenScore + clinicalSignsScore);

		String noticeText = "";
		// A total below 8 picks the first text and exactly 8 picks the second. Above 8 the text
		// stays empty, so only the score line and a trailing newline are shown. Example: fields
		// summing to 5 show the first text.
		if (score < 8) {
			noticeText = getResources().getString(R.string.calcu_061_result1);
		}

		if (score == 8) {
			noticeText = getResources().getString(R.string.calcu_061_result2);
		}

		String pointUnitText = getResources().getString(R.string.unit_pointhan);
		String scoreText = String.format(
				getResources().getString(R.string.calcu_061_score_result),
				score, pointUnitText);
		scoreText += "\n" + noticeText;
		scoreView.setText(scoreText);
	}
}
