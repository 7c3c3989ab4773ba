/*
 * Estimates two fluid volumes from a weight and a burned-percentage value. Weight in kg ×
 * percentage × 4 ÷ 1000 gives the 24-hour figure in liters, and half of it gives the 8-hour
 * figure, each rounded to one decimal. A shared watcher on both fields and the unit switch's
 * updateUnit both lead to updateResults. The switch starts at the "default_units" preference, or 1
 * when none is saved. Empty or unparsable input fills both labels' format strings with blanks.
 */
package com.dravonex.medcalcs.fragment.formula;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dravonex.common.widget.SwitchButton;
import com.dravonex.medcalcs.R;

import unnamed.AdUtil;
import unnamed.AppSettings;
import unnamed.SwitchListener;

public class CALCU_057 extends CalcuBaseFragment {

	private SwitchButton unitSwitch;
	private EditText weightEdit;
	private TextView weightUnitLabel;
	private EditText burnEdit;
	private TextView fluid24Label;
	private TextView fluid8Label;
	private String weightUnit;
	/**
	 * Holds the liters unit string, which is reloaded from resources on each successful
	 * calculation.
	 */
	private String liters;
	private float weightFactor; // weight * weightFactor gives kg

	/**
	 * Shared by both input fields. Each completed edit triggers a full recalculation of both
	 * labels.
	 */
	private TextWatcher textWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			updateResults();
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.calcu_057, container, false);

		unitSwitch = (SwitchButton) rootView.findViewById(R.id.calcu_057_sb_unit);
		unitSwitch.setSelectedValue(AppSettings.preferences.getInt("default_units", 1));
		
		weightEdit = (EditText) rootView.findViewById(R.id.calcu_057_et_patient_weight);
		weightUnitLabel = (TextView) rootView.findViewById(R.id.calcu_057_tv_patient_weight_unit);
		burnEdit = (EditText) rootView.findViewById(R.id.calcu_057_et_estimated_percentage_body_burned);
		fluid24Label = (TextView) rootView.findViewById(R.id.calcu_057_tv_fluid_requirements_24_result);
		fluid8Label = (TextView) rootView.findViewById(R.id.calcu_057_tv_fluid_requirements_8_result);

		// Setting the unit first gives weightFactor its value before any watcher can fire.
		// updateUnit also draws the initial blank labels.
		updateUnit();

		unitSwitch.setOnClickSBListener(new SwitchListener() {
			@Override
			public void onSwitch(){
				updateUnit();
			}
		});
		
		weightEdit.addTextChangedListener(textWatcher);
		burnEdit.addTextChangedListener(textWatcher);

		return rootView;
	}

	/**
	 * Left selection means pounds, converted with 1/2.2 (about 0.4545). Otherwise the unit is
	 * kilograms with factor 1. Recalculating here makes a unit flip read the same typed weight in
	 * the new unit.
	 */
	final void updateUnit() {
		if (unitSwitch.isLeftSelected()) {
			weightUnit = getResources().getString(R.string.unit_lbs);
			weightFactor = 1 / 2.2f;
		} else {
			weightUnit = getResources().getString(R.string.unit_kg);
			weightFactor = 1f;
		}
		weightUnitLabel.setText(weightUnit);

		updateResults();
	}

	@Override
	protected final void updateResults() {
		// If either field is empty, both labels show their captions with no value.
		if (!TextUtils.isEmpty(weightEdit.getText())
				&& !TextUtils.isEmpty(burnEdit.getText())) {

			float weight, burn;
			try {
				weight = Float.parseFloat(weightEdit.getText().toString());
				burn = Float.parseFloat(burnEdit.getText().toString());
			} catch (NumberFormatException e) {
				// incomplete input such as "." shows the captions as an empty field does
				fluid24Label.setText(String.format(getResources().getString(R.string.calcu_057_fluid_requirements_24_result), "", ""));
				fluid8Label.setText(String.format(getResources().getString(R.string.calcu_057_fluid_requirements_8_result), "", ""));
				return;
			}
			
			// Worked example: 70 kg and 20 give 70 × 20 × 4 ÷ 1000 = 5.6 L for 24 hours and 2.8 L
			// for 8 hours. Entering 154 with pounds selected converts to 70 kg and gives the same
			// figures.
			float fluid24 = ( (weight*weightFactor) * (burn ) * 4f ) / 1000f;
			// The 8-hour value is halved from the unrounded total, so each figure is rounded only
			// once and never from an already rounded number.
			float fluid8 = fluid24 / 2;
			fluid24 = AdUtil.roundToDecimals(fluid24, 1);//ONE FINAL DECIMALS;			
			fluid8 = AdUtil.roundToDecimals(fluid8, 1);//ONE FINAL DECIMALS;
			
			liters = getResources().getString(R.string.unit_liters);
			// Each format string receives the number and the liters unit as its two arguments. The
			// blank branches pass two empty strings to the same formats.
			String fluid24Result = String.format(getResources().getString(R.string.calcu_057_fluid_requirements_24_result), fluid24, liters );
			String fluid8Result = String.format(getResources().getString(R.string.calcu_057_fluid_requirements_8_result), fluid8, liters );

			fluid24Label.setText(fluid24Result);
			fluid8Label.setText(fluid8Result);

		} else {
			fluid24Label.setText(String.format(getResources().getString(R.string.calcu_057_fluid_requirements_24_result), "", ""));
			fluid8Label.setText(String.format(getResources().getString(R.string.calcu_057_fluid_requirements_8_result), "", ""));
		}

	}

}
