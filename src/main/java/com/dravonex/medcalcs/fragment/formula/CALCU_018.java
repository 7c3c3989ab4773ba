/*
 * Builds the CHA2DS2-VASc form from seven SwitchButtons and shows the total and its risk band.
 * onCreateView puts every switch and every score field back to 0 and shows the zero result. Only
 * then does it attach the listener classes CALCU_018$1 to $7, each given this fragment. The score
 * fields are package-private, so those classes in the same package can reach them. updateResults
 * sums the fields and picks a text.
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
 * CHA2DS2-VASc: each of seven switches adds its current value (age 0/1/2, stroke 2), and all
 * start at 0.
 */
public class CALCU_018 extends CalcuBaseFragment {
	private TextView scoreView;
	private TextView conclusionView;
	/**
	 * Switch n pairs with conditionScore n. They are wired in the same order below.
	 */
	SwitchButton conditionSwitch1, conditionSwitch2, conditionSwitch3, conditionSwitch4,
			conditionSwitch5, conditionSwitch6, conditionSwitch7;
	/**
	 * Each field holds its switch's current value. With the values in the class comment, the sum
	 * runs from 0 to 9.
	 */
	int conditionScore1, conditionScore2, conditionScore3, conditionScore4,
			conditionScore5, conditionScore6, conditionScore7;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.calcu_018, container, false);
		conditionSwitch1 = (SwitchButton) view.findViewById(R.id.calcu_018_sb_congestive_heart_failure_history);
		conditionSwitch1.setSelectedValue(0);
		conditionSwitch2 = (SwitchButton) view.findViewById(R.id.calcu_018_sb_hypertension_history);
		conditionSwitch2.setSelectedValue(0);
		conditionSwitch3 = (SwitchButton) view.findViewById(R.id.calcu_018_sb_age);
		conditionSwitch3.setSelectedValue(0);
		conditionSwitch4 = (SwitchButton) view.findViewById(R.id.calcu_018_sb_diabetes_mellitus_history);
		conditionSwitch4.setSelectedValue(0);
		conditionSwitch5 = (SwitchButton) view.findViewById(R.id.calcu_018_sb_stroke_history);
		conditionSwitch5.setSelectedValue(0);
		conditionSwitch6 = (SwitchButton) view.findViewById(R.id.calcu_018_sb_vascular_disease_history);
		conditionSwitch6.setSelectedValue(0);
		conditionSwitch7 = (SwitchButton) view.findViewById(R.id.calcu_018_sb_sex);
		conditionSwitch7.setSelectedValue(0);
		scoreView = (TextView) view.findViewById(R.id.calcu_018_tv_score);
		conclusionView = (TextView) view.findViewById(R.id.calcu_018_tv_conclusion);
		// The scores are fields and can survive when the view is rebuilt: match the switches.
		conditionScore1 = 0;
		conditionScore2 = 0;
		conditionScore3 = 0;
		conditionScore4 = 0;
		conditionScore5 = 0;
		conditionScore6 = 0;
		conditionScore7 = 0;
		// Runs before any listener is attached, so the fresh view shows 0 points and the lowest
		// band.
		updateResults();
		// Listeners are attached last, so setting the switches above triggers none of them.
		conditionSwitch1.setOnClickSBListener(new CALCU_018$1(this));
		conditionSwitch2.setOnClickSBListener(new CALCU_018$2(this));
		conditionSwitch3.setOnClickSBListener(new CALCU_018$3(this));
		conditionSwitch4.setOnClickSBListener(new CALCU_018$4(this));
		conditionSwitch5.setOnClickSBListener(new CALCU_018$5(this));
		conditionSwitch6.setOnClickSBListener(new CALCU_018$6(this));
		conditionSwitch7.setOnClickSBListener(new CALCU_018$7(this));

		return view;
	}

	@Override
	protected final void updateResults() {
		int score = conditionScore1 + conditionScore2 + conditionScore3 + conditionScore4
				+ conditionScore5 + conditionScore6 + conditionScore7;
		// Bands: 0 low, 1 low to moderate, 2 and up moderate to high.
		int conclusion = R.string.calcu_018_result3;
		// At most one of these two tests can match, so their order doesn't matter.
		if (score == 0) {
			conclusion = R.string.calcu_018_result1;
		}
		if (score == 1) {
			conclusion = R.string.calcu_018_result2;
		}
		// The format string gets the total and the points unit, in that order.
		scoreView.setText(String.format(getResources().getString(R.string.calcu_018_score_result),
				score, getResources().getString(R.string.unit_pointhan)));
		// The conclusion is passed as a resource id, so the view looks up the text itself.
		conclusionView.setText(conclusion);
	}
}
