/*
 * Computes creatinine clearance from age, weight and serum creatinine, using a unit switch and a
 * sex switch. onCreateView binds the views and sets the unit switch from the saved preference. It
 * then calls updateUnits once, and only after that attaches the listeners. updateUnits stores the
 * unit labels and conversion factors in fields that updateResults reads. Each input edit or
 * sex-switch change reruns updateResults, which rebuilds the result from all current inputs.
 */
package com.dravonex.medcalcs.fragment.formula;

import android.os.Bundle;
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

public class CALCU_022 extends CalcuBaseFragment {

	private SwitchButton unitSwitch;
	private SwitchButton sexSwitch;

	/**
	 * These are set only by updateUnits. weightFactor and creatinineFactor turn the entered values
	 * into kilograms and mg/dL before the formula runs.
	 */
	private String weightUnit, creatinineUnit, clearanceUnit;
	private float weightFactor, creatinineFactor, clearanceScale, sexFactor;

	private EditText ageInput, weightInput, creatinineInput;
	private TextView weightUnitView, creatinineUnitView, clearanceResultView;

	private TextWatcher textWatcher = new CALCU_022$1(this);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View mainView = inflater.inflate(R.layout.calcu_022, container,false);

		unitSwitch = (SwitchButton) mainView.findViewById(R.id.calcu_022_sb_unit);
		// A missing default_units preference falls back to 1. The side this selects decides the
		// units that updateUnits picks.
		unitSwitch.setSelectedValue(AppSettings.preferences.getInt("default_units", 1));
		sexSwitch = (SwitchButton) mainView.findViewById(R.id.calcu_022_sb_sex);

		ageInput = (EditText) mainView.findViewById(R.id.calcu_022_et_age);
		weightInput = (EditText) mainView.findViewById(R.id.calcu_022_et_weight);
		weightUnitView = (TextView) mainView.findViewById(R.id.calcu_022_tv_weight_unit);
		creatinineInput = (EditText) mainView.findViewById(R.id.calcu_022_et_serum_creatinine);
		creatinineUnitView = (TextView) mainView.findViewById(R.id.calcu_022_tv_serum_creatinine_unit);
		clearanceResultView = (TextView) mainView.findViewById(R.id.calcu_022_tv_creatinine_clearance_result);

		// This must run after every view lookup, because it ends in updateResults, which reads the
		// inputs and writes the result view.
		updateUnits();

		unitSwitch.setOnClickSBListener(new CALCU_022$2(this));

		sexSwitch.setOnClickSBListener(new CALCU_022$3(this));

		ageInput.addTextChangedListener(textWatcher);
		weightInput.addTextChangedListener(textWatcher);
		creatinineInput.addTextChangedListener(textWatcher);

		return mainView;
	}

	void updateUnits() {
		if (unitSwitch.isLeftSelected()) {
			weightUnit = getResources().getString(R.string.unit_lbs);
			creatinineUnit = getResources().getString(R.string.unit_mgdL);
			// pounds to kilograms
			weightFactor = 0.45454544f;
			creatinineFactor = 1f;
			clearanceScale = 1f;
		} else {
			weightUnit = getResources().getString(R.string.unit_kg);
			creatinineUnit = getResources().getString(R.string.unit_umolL);
			weightFactor = 1f;
			// umol/L to mg/dL
			creatinineFactor = 0.011312217f;
			clearanceScale = 1f;
		}

		weightUnitView.setText(weightUnit);
		creatinineUnitView.setText(creatinineUnit);

		// Recomputes at once so no result built with the old factors stays on screen. The typed
		// numbers are not converted, only read in the new units.
		updateResults();
	}

	@Override
	protected final void updateResults() {
		// If any field is empty the result shows its blank template, so no old clearance stays on
		// screen.
		if (TextUtils.isEmpty(ageInput.getText())
				|| TextUtils.isEmpty(weightInput.getText())
				|| TextUtils.isEmpty(creatinineInput.getText())) {
			clearanceResultView.setText(String.format(getResources().getString(R.string.calcu_022_creatinine_clearance_result), "", ""));
			return;
		}

		float myAge, myWeight, myCreatinine;
		try {
			myAge = Float.parseFloat(ageInput.getText().toString());
			myWeight = Float.parseFloat(weightInput.getText().toString());
			myCreatinine = Float.parseFloat(creatinineInput.getText().toString());
		} catch (NumberFormatException e) {
			// incomplete input such as "." or "-" shows the blank template, as an empty field does
			clearanceResultView.setText(String.format(getResources().getString(R.string.calcu_022_creatinine_clearance_result), "", ""));
			return;
		}

		// Switch value 0 keeps the full value; any other value multiplies by 0.85.
		if (sexSwitch.getCurValue() == 0) {
			sexFactor = 1f;
		} else {
			sexFactor = 0.85f;
		}

		// Example in kg and umol/L: age 60, weight 70 and creatinine 88.4 give 88.4 × 0.011312217
		// ≈ 1.0 mg/dL. Then 80 × 70 / 72 ≈ 77.78, or ≈ 66.11 with the 0.85 factor. A creatinine of
		// 0 gives a float infinity rather than an exception.
		float clearance = (140f - myAge) * (myWeight * weightFactor) * sexFactor / (72f * (myCreatinine * creatinineFactor));
		clearance = clearance * clearanceScale;
		clearance = AdUtil.roundToDecimals(clearance, 3);

		clearanceUnit = getResources().getString(R.string.unit_mlmin);
		String clearanceString = String.format(getResources().getString(
				R.string.calcu_022_creatinine_clearance_result), clearance,
				clearanceUnit);


		clearanceResultView.setText(clearanceString);
	}

}
