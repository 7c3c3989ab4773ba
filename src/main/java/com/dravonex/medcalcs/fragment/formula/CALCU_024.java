/*
 * Adds five switch values into one score and shows it with a conclusion text chosen by the total.
 * Each switch has its own listener, which copies the switch value into a package-visible int field
 * and calls updateResults. So the fields, not the switches, are what get summed. onCreateView
 * resets every switch and field to 0 and computes once before attaching the listeners, so the
 * screen starts at score 0.
 */
package com.dravonex.medcalcs.fragment.formula;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dravonex.common.widget.SwitchButton;
import com.dravonex.medcalcs.R;

public class CALCU_024 extends CalcuBaseFragment {

	SwitchButton confusionSwitch;
	SwitchButton bunSwitch;
	SwitchButton respiratoryRateSwitch;
	SwitchButton systolicDiastolicSwitch;
	SwitchButton ageSwitch;

	private TextView scoreView, conclusionView;

	/**
	 * These are package-visible so the listener classes can write them. Each holds the last value
	 * read from its switch.
	 */
	int confusionScore, bunScore, respiratoryRateScore, systolicDiastolicScore, ageScore;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View mainView = inflater.inflate(R.layout.calcu_024, container,false);

		confusionSwitch = (SwitchButton) mainView.findViewById(R.id.calcu_024_sb_confusion);
		confusionSwitch.setSelectedValue(0);
		bunSwitch = (SwitchButton) mainView.findViewById(R.id.calcu_024_sb_bun);
		bunSwitch.setSelectedValue(0);
		respiratoryRateSwitch = (SwitchButton) mainView.findViewById(R.id.calcu_024_sb_respiratory_rate);
		respiratoryRateSwitch.setSelectedValue(0);
		systolicDiastolicSwitch = (SwitchButton) mainView.findViewById(R.id.calcu_024_sb_systolic_diastolic);
		systolicDiastolicSwitch.setSelectedValue(0);
		ageSwitch = (SwitchButton) mainView.findViewById(R.id.calcu_024_sb_age);
		ageSwitch.setSelectedValue(0);

		scoreView = (TextView) mainView.findViewById(R.id.calcu_024_tv_score);
		conclusionView = (TextView) mainView.findViewById(R.id.calcu_024_tv_conclusion);

		confusionScore = 0;
		bunScore = 0;
		respiratoryRateScore = 0;
		systolicDiastolicScore = 0;
		ageScore = 0;

		updateResults();

		confusionSwitch.setOnClickSBListener(new CALCU_024$1(this));

		bunSwitch.setOnClickSBListener(new CALCU_024$2(this));

		respiratoryRateSwitch.setOnClickSBListener(new CALCU_024$3(this));

		ageSwitch.setOnClickSBListener(new CALCU_024$4(this));

		systolicDiastolicSwitch.setOnClickSBListener(new CALCU_024$5(this));
		return mainView;
	}

	@Override
	protected final void updateResults() {
		int rating = confusionScore + bunScore + respiratoryRateScore + ageScore + systolicDiastolicScore;

		String conclusion = "";
		// Totals 0 to 3 each pick their own text, with 0 using conclusion5. Anything above 3, such
		// as 2 + 1 + 1 = 4, uses conclusion4. A total below 0 matches no branch and shows an empty
		// conclusion.
		if (rating == 0) {
			conclusion = getResources().getString(R.string.calcu_024_conclusion5);
		}
		if (rating == 1) {
			conclusion = getResources().getString(R.string.calcu_024_conclusion1);
		}
		if (rating == 2) {
			conclusion = getResources().getString(R.string.calcu_024_conclusion2);
		}
		if (rating == 3) {
			conclusion = getResources().getString(R.string.calcu_024_conclusion3);
		}
		if (rating > 3) {
			conclusion = getResources().getString(R.string.calcu_024_conclusion4);
		}

		// The score template receives the integer total as its only argument.
		String selectionScoreString = String.format(getResources().getString(
				R.string.calcu_024_score_result), rating);

		scoreView.setText(selectionScoreString);
		conclusionView.setText(conclusion);
	}
}
