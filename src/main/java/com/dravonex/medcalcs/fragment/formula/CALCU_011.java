/*
 * Computes basal energy expenditure in kcal/day from weight, height and age, using one of two
 * sex-specific Harris-Benedict coefficient sets. onCreateView binds the views and applies the
 * stored default unit to unitSwitch. It then calls updateUnits, which sets the unit labels and the
 * two conversion factors and recomputes. Edits to the three fields, a unit toggle and a sex toggle
 * all end in updateResults. updateResults rereads every field on each call and takes the factors
 * and sexIndex from fields that are set elsewhere.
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

import unnamed.AppSettings;
import unnamed.SwitchListener;

/**
 * 基础代谢能
 */
public class CALCU_011 extends CalcuBaseFragment {

	private SwitchButton unitSwitch;
	private EditText weightEdit;
	private EditText heightEdit;
	private EditText ageEdit;
	private TextView weightUnitView;
	private TextView heightUnitView;
	private TextView resultView;
	private String weightUnitText;
	private String heightUnitText;
	private String energyUnitText;
	/**
	 * Multipliers that turn the entered weight into kg and the entered height into cm. Only
	 * updateUnits assigns them, and they are 0f until it first runs.
	 */
	private float weightFactor;
	private float heightFactor;
	//sex
	int sexIndex = 0;
	/**
	 * sexIndex above is copied from this switch only inside its click listener, so until the first
	 * toggle it keeps its initial 0.
	 */
	SwitchButton sexSwitch;
		
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.calcu_011, container, false);
			
		unitSwitch = (SwitchButton) v.findViewById(R.id.calcu_011_sb_unit);
		// The "default_units" preference, or 1 when it is absent, picks the starting side before
		// updateUnits reads isLeftSelected.
		unitSwitch.setSelectedValue(AppSettings.preferences.getInt("default_units", 1));
		 
		sexSwitch = (SwitchButton) v.findViewById(R.id.calcu_011_sb_sex);
		weightEdit =(EditText) v.findViewById(R.id.calcu_011_et_weight);
		weightUnitView =(TextView) v.findViewById(R.id.calcu_011_tv_weight_unit);
		heightEdit = (EditText) v.findViewById(R.id.calcu_011_et_height);
		heightUnitView = (TextView) v.findViewById(R.id.calcu_011_tv_height_unit);
		ageEdit = (EditText) v.findViewById(R.id.calcu_011_et_age);
		resultView = (TextView) v.findViewById(R.id.calcu_011_tv_basal_energy_expenditure_result);
		
		// Runs before the listeners are attached, so the labels and factors for the initial side
		// are set before any edit can trigger a recompute.
		updateUnits();
		unitSwitch.setOnClickSBListener(new SwitchListener() {
			@Override
			public void onSwitch() {
				updateUnits();
			}
		});
		
		sexSwitch.setOnClickSBListener(new SwitchListener() {
			@Override
			public void onSwitch() {
				// The value is copied into sexIndex before recomputing, because updateResults
				// reads only sexIndex and never the switch.
				sexIndex = sexSwitch.getCurValue();
				updateResults();				
			}
		});
	
		// textWatcher is created by a field initializer, so it already exists when onCreateView
		// runs. All three fields share this one instance.
		weightEdit.addTextChangedListener(textWatcher);
		heightEdit.addTextChangedListener(textWatcher);
		ageEdit.addTextChangedListener(textWatcher);
		
		return v;
	}
	
	final void updateUnits() {
		if (unitSwitch.isLeftSelected()) {
			weightUnitText = getResources().getString(R.string.unit_lbsh);
			heightUnitText= getResources().getString(R.string.unit_inchesh);
			// The left side takes pounds and inches. 1/2.2 turns 154 lb into 70 kg, and 2.54 turns
			// 69 in into 175.26 cm.
			weightFactor = 1/2.2f;
			heightFactor = 2.54f;
		} else {
			weightUnitText = getResources().getString(R.string.unit_kg);
			heightUnitText = getResources().getString(R.string.unit_cm);
			weightFactor = 1f;
			heightFactor = 1f;
		}
		
		weightUnitView.setText(weightUnitText);
		heightUnitView.setText(heightUnitText);
		
		updateResults();
	}
	  
	@Override
	protected final void updateResults() {
		// A result is shown only when all three fields are non-empty. Text that parseFloat
		// rejects, such as a lone ".", shows the blank template, as an empty field does.
		if (!TextUtils.isEmpty(heightEdit.getText()) && !TextUtils.isEmpty(weightEdit.getText()) && !TextUtils.isEmpty(ageEdit.getText())) {
			float weight, height, age;
			try {
				weight = Float.parseFloat(weightEdit.getText().toString());
				height = Float.parseFloat(heightEdit.getText().toString());
				age = Float.parseFloat(ageEdit.getText().toString());
			} catch (NumberFormatException e) {
				resultView.setText(String.format(getResources().getString(R.string.calcu_011_basal_energy_expenditure_result), "", ""));
				return;
			}
			
			// Conversion happens only after all three fields parse, so the coefficients below are
			// applied to kg and cm.
			weight *= weightFactor;
			height *= heightFactor;
			
			// The result stays 0 when sexIndex is neither 0 nor 1, so such a value shows a result
			// of 0.
			float calculatedHarrisBenedict = 0;
			if ( sexIndex == 0 ) {
				// For 70 kg, 175 cm and age 30: 66.5 + 962.5 + 875.525 − 203.25 = 1701.275.
				calculatedHarrisBenedict = 66.5f + (13.75f * weight) + (5.003f * height) - (6.775f * age);
			}
			if ( sexIndex == 1 ) {
				// With the same inputs: 655.1 + 669.41 + 323.75 − 140.28 = 1507.98.
				calculatedHarrisBenedict = 655.1f + (9.563f * weight) + (1.850f * height) - (4.676f * age);
			}

			// Math.round on a float returns an int, which is stored back here as a whole-number
			// float. So 1701.275 becomes 1701, and 1507.98 becomes 1508.
			calculatedHarrisBenedict = Math.round(calculatedHarrisBenedict);
			
			String formatString = getResources().getString(R.string.calcu_011_basal_energy_expenditure_result);
			// energyUnitText is refreshed for every computed result and is read only on the next
			// line.
			energyUnitText = getResources().getString(R.string.unit_kcalday);
			String formattedString = String.format(formatString, calculatedHarrisBenedict, energyUnitText);
			resultView.setText(formattedString);
			
		} else {
			String formatString = getResources().getString(R.string.calcu_011_basal_energy_expenditure_result);
			String formattedString = String.format(formatString, "", "");
			resultView.setText(formattedString);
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
			// This runs after every edit, including one that empties a field, so clearing any
			// field brings back the blank template.
			updateResults();
		}
	};
	
}
