/*
 * Estimates peak expiratory flow from age, height and a gender switch, using an adult or a child
 * formula chosen by age. Height can be entered in inches or centimetres. updateUnits sets
 * heightFactor and the label, and updateResults multiplies by that factor to get centimetres. The
 * gender choice lives in genderIndex, which its switch listener writes. onCreateView sets it to 0
 * and computes once through updateUnits before attaching the listeners.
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

public class CALCU_026 extends CalcuBaseFragment {

	private SwitchButton unitSwitch;
	SwitchButton genderSwitch;

	private String heightUnit, flowUnit;
	private float heightFactor;

	int genderIndex;

	private EditText ageInput, heightInput;
	private TextView heightUnitView, peakFlowResultView;

	private TextWatcher textWatcher = new CALCU_026$1(this);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View mainView = inflater.inflate(R.layout.calcu_026, container,false);

		unitSwitch = (SwitchButton) mainView.findViewById(R.id.calcu_026_sb_unit);
		// A missing default_units preference falls back to 1.
		unitSwitch.setSelectedValue(AppSettings.preferences.getInt("default_units", 1));
		genderSwitch = (SwitchButton) mainView.findViewById(R.id.calcu_026_sb_gender);
		ageInput = (EditText) mainView.findViewById(R.id.calcu_026_et_age);
		heightInput = (EditText) mainView.findViewById(R.id.calcu_026_et_height);
		heightUnitView = (TextView) mainView.findViewById(R.id.calcu_026_tv_height_unit);
		peakFlowResultView = (TextView) mainView.findViewById(R.id.calcu_026_tv_estimated_peak_flow_result);

		genderIndex = 0;

		updateUnits();

		unitSwitch.setOnClickSBListener(new CALCU_026$2(this));

		genderSwitch.setOnClickSBListener(new CALCU_026$3(this));

		ageInput.addTextChangedListener(textWatcher);
		heightInput.addTextChangedListener(textWatcher);

		return mainView;
	}

	void updateUnits() {
		if (unitSwitch.isLeftSelected()) {
			heightUnit = getResources().getString(R.string.unit_inches);
			// inches to centimetres
			heightFactor = 2.54f;
		} else {
			heightUnit = getResources().getString(R.string.unit_cm);
			heightFactor = 1f;
		}

		heightUnitView.setText(heightUnit);

		// Recomputes so the typed height is reread with the new factor; the input text itself is
		// not converted.
		updateResults();
	}

	@Override
	protected final void updateResults() {
		if (TextUtils.isEmpty(ageInput.getText())
				|| TextUtils.isEmpty(heightInput.getText())) {
			String peakFlowString = getResources().getString(R.string.calcu_026_estimated_peak_flow_text);
			peakFlowResultView.setText(peakFlowString);
			return;
		}

		float myAge, myHeight;
		try {
			myAge = Float.parseFloat(ageInput.getText().toString());
			myHeight = Float.parseFloat(heightInput.getText().toString());
		} catch (NumberFormatException e) {
			// incomplete input such as "." or "-" shows the label, as an empty field does
			peakFlowResultView.setText(R.string.calcu_026_estimated_peak_flow_text);
			return;
		}

		// From here on, myHeight is in centimetres whatever unit was selected.
		myHeight = myHeight * heightFactor;

		// Stays 0 when genderIndex is neither 0 nor 1, and that 0 is what gets shown.
		float peakFlow = 0;

		// Example: age 40, 175 cm and genderIndex 0 give (5.48 × 1.75 + 1.58 − 0.041 × 40) × 60 =
		// (9.59 + 1.58 − 1.64) × 60 ≈ 571.8.
		if (myAge > 18) {
			// adult formulas take height in metres
			myHeight = myHeight / 100;
			if (genderIndex == 0) {
				peakFlow = (5.48f * myHeight + 1.58f - 0.041f * myAge) * 60f;
			}
			if (genderIndex == 1) {
				peakFlow = (3.72f * myHeight + 2.24f - 0.03f * myAge) * 60f;
			}
		}

		// Child formulas use centimetres directly. Age 10, 140 cm and genderIndex 0 give −336.51 +
		// 4.36 × 140 = 273.89.
		if (myAge < 19) {
			if (genderIndex == 1) {
				peakFlow = -320.32f + (4.33f * myHeight);
			}
			if (genderIndex == 0) {
				peakFlow = -336.51f + (4.36f * myHeight);
			}
		}

		peakFlow = AdUtil.roundToDecimals(peakFlow, 1);

		flowUnit = getResources().getString(R.string.unit_lmin);
		String peakFlowString = String.format(getResources().getString(
				R.string.calcu_026_estimated_peak_flow_result), peakFlow, flowUnit);

		peakFlowResultView.setText(peakFlowString);
	}
}
