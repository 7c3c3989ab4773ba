/*
 * Estimates a bicarbonate deficit from body weight and measured HCO3 against a fixed target of 24.
 * The result is labelled mEq or mmol according to the unit switch. onCreateView binds the views
 * and renders the HCO3 label through AdUtil.toSpanned. It registers the switch listener and only
 * then applies the stored default unit. The listener is the only code that assigns weightFactor
 * and weightUnit. Each edit and each toggle reruns updateResults.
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

/**
 * 碳酸氢盐缺乏
 */
public class CALCU_013 extends CalcuBaseFragment {

	SwitchButton unitSwitch;
	private EditText weightEdit;
	private EditText hco3Edit;
	TextView weightUnitView;
	private TextView hco3View;
	TextView hco3UnitView;
	private TextView deficitResultView;
	/**
	 * Assigned only inside the switch listener; before that runs it holds the default 0f.
	 */
	float weightFactor;
	String weightUnit = "";
	String hco3Unit = "";
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.calcu_013, container, false);
		unitSwitch = (SwitchButton) v.findViewById(R.id.sb_unit);
		weightEdit = (EditText) v.findViewById(R.id.calcu_013_et_patient_weight);
		weightUnitView = (TextView) v.findViewById(R.id.calcu_013_tv_patient_weight_unit);
		hco3View = (TextView) v.findViewById(R.id.calcu_013_tv_patient_hco3);
		// The label string goes through AdUtil.toSpanned before display instead of being set as
		// plain text.
		hco3View.setText(AdUtil.toSpanned(getText(R.string.calcu_013_tv_patient_hco3).toString()));
		hco3Edit = (EditText) v.findViewById(R.id.calcu_013_et_patient_hco3);
		hco3UnitView = (TextView) v.findViewById(R.id.calcu_013_tv_hco3_unit);
		deficitResultView = (TextView) v.findViewById(R.id.calcu_013_tv_bicarbonate_defict_result);
		// Gives hco3Unit a starting value before the listener first assigns it.
		hco3Unit = getResources().getString(R.string.unit_mEqL);
		unitSwitch.setOnClickSBListener(new SwitchListener() {
			
			@Override
			public void onSwitch() {
				 if (unitSwitch.isLeftSelected()) {
					 weightUnit = getResources().getString(R.string.unit_lbs);
					 hco3Unit= getResources().getString(R.string.unit_mEqL);
					 // The left side takes pounds: 1/2.2 turns 154 lb into 70 kg. The cast narrows
					 // the double quotient to float.
					 weightFactor = (float) (1/2.2);
				 } else {
					 weightUnit = getResources().getString(R.string.unit_kg);
					 hco3Unit = getResources().getString(R.string.unit_mmolL);
					 weightFactor = 1f;
				 }
				 weightUnitView.setText(weightUnit);
				 hco3UnitView.setText(hco3Unit);
				 updateResults();
			}
		});
		// This is applied after the listener is registered. The value comes from the
		// "default_units" preference, or 1 when it is absent.
		unitSwitch.setSelectedValue(AppSettings.preferences.getInt("default_units", 1));
		
		weightEdit.addTextChangedListener(textWatcher);
		hco3Edit.addTextChangedListener(textWatcher);
		return v;
	}

	
	@Override
	protected final void updateResults() {
		// Both fields must be non-empty. Text that parseFloat rejects, such as a lone "-", shows the
		// blank template, as an empty field does.
		if ( !TextUtils.isEmpty(weightEdit.getText())  && !TextUtils.isEmpty(hco3Edit.getText()) ) {
			float weight, hco3;
			try {
				weight = Float.parseFloat(weightEdit.getText().toString());
				// Weight is converted as soon as it parses, before HCO3 is read, so the formula
				// gets weight in kg.
				weight *= weightFactor;
				hco3 = Float.parseFloat(hco3Edit.getText().toString());
			} catch (NumberFormatException e) {
				deficitResultView.setText(String.format(getResources().getString(R.string.calcu_013_bicarbonate_defict_result), "", ""));
				return;
			}
			// With 70 kg and HCO3 14: (24 − 14) × (0.4 × 70) = 10 × 28 = 280. HCO3 above 24 gives
			// a negative deficit. The 0.4 makes the product a double, which is cast back to float.
			float deficit = (float) ((24 - hco3) * (0.4 * weight));
			deficit = AdUtil.roundToDecimals(deficit, 1);
			String formatString = getResources().getString(R.string.calcu_013_bicarbonate_defict_result);
			// The deficit is an amount, labelled mEq or mmol after the switch.
			String formattedString = String.format(formatString, deficit, getResources().getString(
					unitSwitch.isLeftSelected() ? R.string.unit_mEq : R.string.unit_mmol));
			deficitResultView.setText(formattedString);
		} else {
			String formatString = getResources().getString(R.string.calcu_013_bicarbonate_defict_result);
			String formattedString = String.format(formatString, "", "");
		    deficitResultView.setText(formattedString);
		}

	}
	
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
			// An edit to either field recomputes the deficit.
			updateResults();
		}
	};
}
