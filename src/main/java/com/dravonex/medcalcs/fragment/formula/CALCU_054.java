/*
 * Sums the current values of five switches and shows the total plus one of two result strings.
 * onCreateView binds the views and sets every switch and its cached score to 0. It then draws the
 * first result and attaches listeners. Each listener copies its own switch's new value into its
 * field and calls updateResults, which reads only those cached fields and never the switches.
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

public class CALCU_054 extends CalcuBaseFragment {

	private TextView scoreText;
	SwitchButton ageSwitch;
	SwitchButton patellaSwitch;
	SwitchButton fibularSwitch;
	SwitchButton kneeSwitch;
	SwitchButton bearWeightSwitch;
	private TextView resultText;
	/**
	 * Cached copies of each switch's value. updateResults sums these, so a listener must store its
	 * value before it recalculates.
	 */
	int ageScore;
	int patellaScore;
	int fibularScore;
	int kneeScore;
	int bearWeightScore;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.calcu_054, container, false);
		
		ageSwitch = (SwitchButton) rootView.findViewById(R.id.calcu_054_sb_age);
		ageSwitch.setSelectedValue(0);
		patellaSwitch = (SwitchButton) rootView.findViewById(R.id.calcu_054_sb_isolated_tenderness_patella);
		patellaSwitch.setSelectedValue(0);
		fibularSwitch = (SwitchButton) rootView.findViewById(R.id.calcu_054_sb_tenderness_fibular_head);
		fibularSwitch.setSelectedValue(0);
		kneeSwitch = (SwitchButton) rootView.findViewById(R.id.calcu_054_sb_inability_flex_knee);
		kneeSwitch.setSelectedValue(0);
		bearWeightSwitch = (SwitchButton) rootView.findViewById(R.id.calcu_054_sb_inability_bear_weight);
		bearWeightSwitch.setSelectedValue(0);
		
		scoreText = (TextView) rootView.findViewById(R.id.calcu_054_tv_score);
		resultText = (TextView) rootView.findViewById(R.id.calcu_054_tv_result);

		// Zeroing the cached scores matches the switches just set to 0, so the first updateResults
		// shows a total of 0.
		ageScore = 0;
		patellaScore = 0;
		fibularScore = 0;
		kneeScore = 0;
		bearWeightScore = 0;

		updateResults();

		// Every listener follows the same order: store the switch's value, then recalculate. With
		// the two lines swapped, the display would show the previous total.
		ageSwitch.setOnClickSBListener(new SwitchListener() {
			@Override
			public void onSwitch(){
				ageScore = ageSwitch.getCurValue();
			    updateResults();
			}
		});
		
		patellaSwitch.setOnClickSBListener(new SwitchListener() {
			@Override
			public void onSwitch(){
				patellaScore = patellaSwitch.getCurValue();
			    updateResults();
			}
		});
		
		fibularSwitch.setOnClickSBListener(new SwitchListener() {
			@Override
			public void onSwitch(){
				fibularScore = fibularSwitch.getCurValue();
			    updateResults();
			}
		});

		kneeSwitch.setOnClickSBListener(new SwitchListener() {
			@Override
			public void onSwitch(){
				kneeScore = kneeSwitch.getCurValue();
			    updateResults();
			}
		});
		bearWeightSwitch.setOnClickSBListener(new SwitchListener() {
			@Override
			public void onSwitch(){
				bearWeightScore = bearWeightSwitch.getCurValue();
			    updateResults();
			}
		});

		return rootView;
	}

	@Override
	protected final void updateResults() {

		int rawScore = ageScore + patellaScore + fibularScore
				+ kneeScore + bearWeightScore;

		// The two ternaries choose the text. A positive sum gives result2, exactly 0 gives
		// result1, and a negative sum keeps the empty string. For example, scores 1, 0, 1, 0, 0
		// sum to 2 and show result2.
		String scoreResult = rawScore > 0 ? getResources().getString(
				R.string.calcu_054_result2) : "";
		scoreResult = rawScore == 0 ? getResources().getString(
				R.string.calcu_054_result1) : scoreResult;
		
		String pointString = getResources().getString(R.string.unit_pointhan);
		// The score format string receives two arguments: the integer total and the point unit
		// string.
		String scoreString = String.format(
				getResources().getString(R.string.calcu_054_score_result),
				rawScore, pointString );

		scoreText.setText(scoreString);
		resultText.setText(scoreResult);
	}

}
