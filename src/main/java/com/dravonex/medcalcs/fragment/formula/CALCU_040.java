/*
 * Sums five switch-selected point values into one score and shows it with a conclusion built from
 * it. onCreateView zeroes the switches and their matching int fields, renders once, then attaches
 * the listeners. Each listener copies its switch's current value into its own field and calls
 * updateResults. updateResults re-adds all five fields from scratch, so the order of clicks never
 * changes the total.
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

public class CALCU_040 extends CalcuBaseFragment {

	SwitchButton gcsSwitch;
	SwitchButton ageSwitch;
	SwitchButton ichVolumeSwitch;
	SwitchButton intraventricularHemorrhageSwitch; // 脑室出血
	SwitchButton infratentorialOriginHemorrhageSwitch; // 幕下出血

	private TextView scoreView, conclusionView;

	/**
	 * Each field mirrors getCurValue of the switch with the matching name. updateResults reads
	 * only these fields, never the switches.
	 */
	int gcsScore, ageScore, ichVolumeScore, intraventricularHemorrhageScore,
			infratentorialOriginHemorrhageScore;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.calcu_040, container, false);

		gcsSwitch = (SwitchButton) view.findViewById(R.id.calcu_040_sb_gcs);
		gcsSwitch.setSelectedValue(0);
		ageSwitch = (SwitchButton) view.findViewById(R.id.calcu_040_sb_age);
		ageSwitch.setSelectedValue(0);
		ichVolumeSwitch = (SwitchButton) view
				.findViewById(R.id.calcu_040_sb_ich_volume);
		ichVolumeSwitch.setSelectedValue(0);
		intraventricularHemorrhageSwitch = (SwitchButton) view
				.findViewById(R.id.calcu_040_sb_intraventricular_hemorrhage);
		intraventricularHemorrhageSwitch.setSelectedValue(0);
		infratentorialOriginHemorrhageSwitch = (SwitchButton) view
				.findViewById(R.id.calcu_040_sb_infratentorial_origin_hemorrhage);
		infratentorialOriginHemorrhageSwitch.setSelectedValue(0);

		scoreView = (TextView) view.findViewById(R.id.calcu_040_tv_score);
		conclusionView = (TextView) view
				.findViewById(R.id.calcu_040_tv_conclusion);

		// Zeroing the fields next to setSelectedValue(0) keeps the first render in step with the
		// switches. It also clears values left from an earlier view of this same fragment
		// instance.
		gcsScore = 0;
		ageScore = 0;
		ichVolumeScore = 0;
		intraventricularHemorrhageScore = 0;
		infratentorialOriginHemorrhageScore = 0;
		// This first render needs scoreView and conclusionView already found, or setText would hit
		// null. With every field at zero it shows score 0.
		updateResults();

		gcsSwitch.setOnClickSBListener(new SwitchListener() {

			@Override
			public void onSwitch() {
				gcsScore = gcsSwitch.getCurValue();
				updateResults();
			}
		});
		ageSwitch.setOnClickSBListener(new SwitchListener() {

			@Override
			public void onSwitch() {
				ageScore = ageSwitch.getCurValue();
				updateResults();
			}
		});
		ichVolumeSwitch.setOnClickSBListener(new SwitchListener() {

			@Override
			public void onSwitch() {
				ichVolumeScore = ichVolumeSwitch.getCurValue();
				updateResults();
			}
		});
		intraventricularHemorrhageSwitch
				.setOnClickSBListener(new SwitchListener() {

					@Override
					public void onSwitch() {
						intraventricularHemorrhageScore = intraventricularHemorrhageSwitch
								.getCurValue();
						updateResults();
					}
				});
		infratentorialOriginHemorrhageSwitch
				.setOnClickSBListener(new SwitchListener() {

					@Override
					public void onSwitch() {
						infratentorialOriginHemorrhageScore = infratentorialOriginHemorrhageSwitch
								.getCurValue();
						updateResults();
					}
				});
		return view;
	}

	@Override
	protected final void updateResults() {
		// Example: the GCS switch at 2 and the age switch at 1, with the rest at 0, give score 3,
		// which picks "72" below for the conclusion template.
		int score = gcsScore + ageScore + ichVolumeScore
				+ intraventricularHemorrhageScore
				+ infratentorialOriginHemorrhageScore;

		// Each sum from 0 to 5 selects one fixed string, and at most one check can match. Any
		// other sum leaves interpretation empty.
		String interpretation = "";
		if (score == 0) {
			interpretation = "0";
		}
		if (score == 1) {
			interpretation = "13";
		}
		if (score == 2) {
			interpretation = "26";
		}
		if (score == 3) {
			interpretation = "72";
		}
		if (score == 4) {
			interpretation = "97";
		}
		if (score == 5) {
			interpretation = "100";
		}
		// A score of 6 uses a separate conclusion string that takes no interpretation argument.
		// The score line is formatted the same way in both branches.
		if (score == 6) {
			String scoreString = String
					.format(getResources().getString(R.string.calcu_040_score_results),
							score);
			String conclusionString = getResources().getString(
					R.string.calcu_040_conclusion1);
			scoreView.setText(scoreString);
			conclusionView.setText(conclusionString);
		} else {
			String scoreString = String
					.format(getResources().getString(R.string.calcu_040_score_results),
							score);
			String conclusionString = String.format(getResources()
					.getString(R.string.calcu_040_conclusion), interpretation);
			scoreView.setText(scoreString);
			conclusionView.setText(conclusionString);
		}
	}
}
