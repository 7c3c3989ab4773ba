/*
 * Adds five switch values into one score and shows it together with a risk class and a fixed
 * figure chosen by that score. onCreateView binds the switches and the two text views, zeroes each
 * switch and its cached score field, and draws a first result. It then attaches one listener per
 * switch that copies the switch value into its field and recomputes. updateResults works only from
 * the cached fields.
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
 * 按充血性心衰史、高血压史、糖尿病史、年龄及既往卒中症状计分，给出风险等级
 */
public class CALCU_019 extends CalcuBaseFragment {
	SwitchButton congestiveHeartFailureSwitch;
	SwitchButton hypertensionSwitch;
	SwitchButton diabetesMellitusSwitch;
	SwitchButton ageSwitch;
	SwitchButton strokeSymptomsSwitch;

	private TextView scoreText;
	private TextView conclusionText;

	/**
	 * Cached copies of the switch values; a field changes only when its own switch is clicked, and
	 * updateResults sums these fields rather than reading the switches.
	 */
	int congestiveHeartFailureScore;
	int hypertensionScore;
	int diabetesMellitusScore;
	int ageScore;
	int strokeSymptomsScore;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.calcu_019, container,
				false);

		// get views
		congestiveHeartFailureSwitch = (SwitchButton) rootView
				.findViewById(R.id.calcu_019_sb_congestive_heart_failure_history);
		congestiveHeartFailureSwitch.setSelectedValue(0);
		hypertensionSwitch = (SwitchButton) rootView
				.findViewById(R.id.calcu_019_sb_hypertension_history);
		hypertensionSwitch.setSelectedValue(0);
		diabetesMellitusSwitch = (SwitchButton) rootView
				.findViewById(R.id.calcu_019_sb_diabetes_mellitus_history);
		diabetesMellitusSwitch.setSelectedValue(0);
		ageSwitch = (SwitchButton) rootView
				.findViewById(R.id.calcu_019_sb_age);
		ageSwitch.setSelectedValue(0);
		strokeSymptomsSwitch = (SwitchButton) rootView
				.findViewById(R.id.calcu_019_sb_stroke_symptoms_previously);
		strokeSymptomsSwitch.setSelectedValue(0);

		scoreText = (TextView) rootView
				.findViewById(R.id.calcu_019_tv_score);
		conclusionText = (TextView) rootView
				.findViewById(R.id.calcu_019_tv_conclusion);

		// first set all scores as 0.
		congestiveHeartFailureScore = 0;
		hypertensionScore = 0;
		diabetesMellitusScore = 0;
		ageScore = 0;
		strokeSymptomsScore = 0;

		// Called before the listeners are attached, so the first display is score 0 with the low
		// class and the figure 1.9.
		updateResults();

		// set the listener.
		congestiveHeartFailureSwitch
				.setOnClickSBListener(new SwitchListener() {
					@Override
					public void onSwitch() {
						congestiveHeartFailureScore = congestiveHeartFailureSwitch
								.getCurValue();
						updateResults();
					}
				});
		hypertensionSwitch
				.setOnClickSBListener(new SwitchListener() {
					@Override
					public void onSwitch() {
						hypertensionScore = hypertensionSwitch
								.getCurValue();
						updateResults();
					}
				});
		diabetesMellitusSwitch
				.setOnClickSBListener(new SwitchListener() {
					@Override
					public void onSwitch() {
						diabetesMellitusScore = diabetesMellitusSwitch
								.getCurValue();
						updateResults();
					}
				});
		ageSwitch
				.setOnClickSBListener(new SwitchListener() {
					@Override
					public void onSwitch() {
						ageScore = ageSwitch
								.getCurValue();
						updateResults();
					}
				});
		strokeSymptomsSwitch
				.setOnClickSBListener(new SwitchListener() {
					@Override
					public void onSwitch() {
						strokeSymptomsScore = strokeSymptomsSwitch
								.getCurValue();
						updateResults();
					}
				});
		return rootView;

	}

	@Override
	protected final void updateResults() {
		// Plain sum of the five cached values; the mapping below covers sums 0 to 6.
		int score = congestiveHeartFailureScore + hypertensionScore
				+ diabetesMellitusScore + ageScore
				+ strokeSymptomsScore;
		String conclusionResult = "";
		String conclusionClass = "";
		// Score maps to class: 0 is low, 1 and 2 are middle, 3 through 6 are high, each with its
		// own fixed figure. A sum outside 0 to 6 matches no branch and leaves both strings empty.
		// Example: two switches at 1 and the rest at 0 give score 2, the middle class and the
		// figure 4.0.
		if (score == 0) {
			conclusionResult = "1.9";
			conclusionClass = getResources().getString(
					R.string.calcu_019_class_low);
		}
		if (score == 1) {
			conclusionResult = "2.8";
			conclusionClass = getResources().getString(
					R.string.calcu_019_class_middle);
		}
		if (score == 2) {
			conclusionResult = "4.0";
			conclusionClass = getResources().getString(
					R.string.calcu_019_class_middle);
		}
		if (score == 3) {
			conclusionResult = "5.9";
			conclusionClass = getResources().getString(
					R.string.calcu_019_class_high);
		}
		if (score == 4) {
			conclusionResult = "8.5";
			conclusionClass = getResources().getString(
					R.string.calcu_019_class_high);
		}
		if (score == 5) {
			conclusionResult = "12.5";
			conclusionClass = getResources().getString(
					R.string.calcu_019_class_high);
		}
		if (score == 6) {
			conclusionResult = "18.2";
			conclusionClass = getResources().getString(
					R.string.calcu_019_class_high);
		}
		// The score text takes the integer score; the conclusion format takes the class first and
		// the figure second, so its placeholders must follow that order.
		String scoreStr = String.format(getResources().getString(
				R.string.calcu_019_score_result), score);
		String conclusionStr = String
				.format(getResources().getString(
						R.string.calcu_019_conclusion_result), conclusionClass,
						conclusionResult);
		scoreText.setText(scoreStr);
		conclusionText.setText(conclusionStr);
	}
}
