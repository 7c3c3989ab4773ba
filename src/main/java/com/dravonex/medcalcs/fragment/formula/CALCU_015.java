/*
 * Corrects a serum calcium value for albumin by adding 0.8 times the amount by which patient
 * albumin falls below normal albumin. The unit switch picks mg/dL and g/dL on the left, or mmol/L
 * and g/L on the right. updateUnits sets the labels and the two factors that bring the inputs to
 * mg/dL and g/dL for the formula. updateResults runs after every edit and every toggle. It
 * converts the inputs, applies the correction, converts back and prints the value with the calcium
 * unit label.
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
 * 血钙校正
 */
public class CALCU_015 extends CalcuBaseFragment {

	private SwitchButton unitSwitch;
	private EditText calciumEdit;
	private EditText normalAlbuminEdit;
	private EditText patientAlbuminEdit;
	private TextView calciumUnitView;
	private TextView normalAlbuminUnitView;
	private TextView patientAlbuminUnitView;
	private TextView correctedCalciumView;
	/**
	 * Set by updateUnits: both are 1 on the left side, and 0.1 and 4 on the right.
	 */
	private float albuminFactor;
	private float calciumFactor;
	private String calciumUnit = "";
	private String albuminUnit ="";
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.calcu_015, container, false);
		unitSwitch = (SwitchButton) v.findViewById(R.id.sb_unit);
		unitSwitch.setSelectedValue(AppSettings.preferences.getInt("default_units", 1));
		calciumEdit = (EditText) v.findViewById(R.id.calcu_015_et_serum_calcium);
		calciumUnitView = (TextView) v.findViewById(R.id.calcu_015_tv_serum_calcium_unit);
		normalAlbuminEdit = (EditText) v.findViewById(R.id.calcu_015_et_normal_albumin);
		normalAlbuminUnitView = (TextView) v.findViewById(R.id.calcu_015_tv_normal_albumin_unit);
		patientAlbuminEdit = (EditText) v.findViewById(R.id.calcu_015_et_patient_albumin);
		patientAlbuminUnitView = (TextView) v.findViewById(R.id.calcu_015_tv_patient_albumin_unit);
		correctedCalciumView = (TextView) v.findViewById(R.id.calcu_015_tv_corrected_calcium_result);
		// Starting unit strings, which the updateUnits call just below overwrites in either
		// branch.
		calciumUnit = getResources().getString(R.string.unit_mgdL);
	    albuminUnit= getResources().getString(R.string.unit_gdL);
		// Runs after the default side is applied and before the listeners attach, so the factors
		// are set before any recompute.
		updateUnits();
		unitSwitch.setOnClickSBListener(new SwitchListener() {
			
			@Override
			public void onSwitch() {
				updateUnits();
			}
		});
		
		calciumEdit.addTextChangedListener(textWatcher);
		normalAlbuminEdit.addTextChangedListener(textWatcher);
		patientAlbuminEdit.addTextChangedListener(textWatcher);
		return v;
	}

	final void updateUnits() {
		 if (unitSwitch.isLeftSelected()) {
			 calciumUnit = getResources().getString(R.string.unit_mgdL);
			 albuminUnit = getResources().getString(R.string.unit_gdL);
			 albuminFactor = 1f;
			 calciumFactor = 1f;
		 } else {
			 calciumUnit = getResources().getString(R.string.unit_mmolL);
			 albuminUnit = getResources().getString(R.string.unit_gL);
			 // The right side is mmol/L for calcium and g/L for albumin. albuminFactor turns g/L
			 // into g/dL, and calciumFactor brings mmol/L to about mg/dL.
			 albuminFactor = 0.1f;
			 calciumFactor = 4f;
		 }
		 calciumUnitView.setText(calciumUnit);
		 normalAlbuminUnitView.setText(albuminUnit);
		 // Both albumin fields share one unit label.
		 patientAlbuminUnitView.setText(albuminUnit);
		 updateResults();
	}
	
	@Override
	protected final void updateResults() {
		if (!TextUtils.isEmpty(calciumEdit.getText()) && !TextUtils.isEmpty(normalAlbuminEdit.getText()) && !TextUtils.isEmpty(patientAlbuminEdit.getText())) {
			float calcium, normalAlbumin, patientAlbumin;
			try {
				calcium = Float.parseFloat(calciumEdit.getText().toString());
				normalAlbumin = Float.parseFloat(normalAlbuminEdit.getText().toString());
				patientAlbumin = Float.parseFloat(patientAlbuminEdit.getText().toString());
			} catch (NumberFormatException e) {
				// incomplete input such as "." or "-" shows the blank template, as an empty field does
				correctedCalciumView.setText(String.format(getResources().getString(R.string.calcu_015_corrected_calcium_result), "", ""));
				return;
			}

			// Left side: calcium 8.0 mg/dL with normal albumin 4.0 and patient albumin 2.5 g/dL
			// gives 8.0 + 0.8 × 1.5 = 9.2. Right side: 2.0 mmol/L with 40 and 25 g/L gives 2.0 × 4
			// + 0.8 × (4.0 − 2.5) = 9.2. Patient albumin above normal makes the correction
			// negative.
			float correctedCa = calcium * calciumFactor + 0.8f * ((normalAlbumin * albuminFactor) - (patientAlbumin * albuminFactor));
			// This undoes the ×calciumFactor applied to calcium, so the result is back in the
			// entered calcium unit.
			correctedCa = correctedCa / calciumFactor;
			// In the right-side example, 9.2 / 4 = 2.3 before rounding to one decimal.
			correctedCa =AdUtil.roundToDecimals(correctedCa, 1);
			String formatString =getResources().getString(R.string.calcu_015_corrected_calcium_result);
			// calciumUnit fills the unit slot, so the label follows the current switch side.
			String formattedString = String.format(formatString, correctedCa,calciumUnit);
			correctedCalciumView.setText(formattedString);
		} else {
			String formatString =getResources().getString(R.string.calcu_015_corrected_calcium_result);
			String formattedString = String.format(formatString, "","");
			correctedCalciumView.setText(formattedString);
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
			// An edit to any of the three fields recomputes with the current factors.
			updateResults();
		}
	};

}
