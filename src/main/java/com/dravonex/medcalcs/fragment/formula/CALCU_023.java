/*
 * Computes a corrected CSF white-cell count by subtracting the white cells expected from blood
 * contamination. That amount is estimated from the CSF red-cell count and the blood white-to-red
 * ratio. One shared watcher on all four inputs calls updateResults after each edit. updateResults
 * shows either the result template with blank arguments or the computed count with its unit.
 * onCreateView does not compute, so the layout's own text stays until the first edit.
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

import com.dravonex.medcalcs.R;

import unnamed.AdUtil;

public class CALCU_023 extends CalcuBaseFragment {

	private EditText csfWbcsInput, csfRbcsInput, bloodWbcsInput, bloodRbcsInput;
	private TextView resultView;
	private String cellUnit;

	private TextWatcher textWatcher = new CALCU_023$1(this);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View mainView = inflater.inflate(R.layout.calcu_023, container,false);

		csfWbcsInput = (EditText) mainView.findViewById(R.id.calcu_023_et_csf_wbcs_detected);
		csfRbcsInput = (EditText) mainView.findViewById(R.id.calcu_023_et_csf_rbss);
		bloodWbcsInput = (EditText) mainView.findViewById(R.id.calcu_023_et_blood_wbcs);
		bloodRbcsInput = (EditText) mainView.findViewById(R.id.calcu_023_et_blood_rbcs);
		resultView = (TextView) mainView.findViewById(R.id.calcu_023_tv_corrected_csf_wbcs_result);

		csfWbcsInput.addTextChangedListener(textWatcher);
		csfRbcsInput.addTextChangedListener(textWatcher);
		bloodWbcsInput.addTextChangedListener(textWatcher);
		bloodRbcsInput.addTextChangedListener(textWatcher);

		return mainView;
	}

	@Override
	protected final void updateResults() {
		// Any empty field shows the template with both arguments blank, so clearing one field also
		// clears an earlier result.
		if (TextUtils.isEmpty(csfWbcsInput.getText())
				|| TextUtils.isEmpty(csfRbcsInput.getText())
				|| TextUtils.isEmpty(bloodWbcsInput.getText())
				|| TextUtils.isEmpty(bloodRbcsInput.getText())
				) {
			String resultString = String.format(getResources().getString(
					R.string.calcu_023_corrected_csf_wbcs_result), "", "");
			resultView.setText(resultString);
			return;
		}

		float wbcsDetected, rbcs, bloodWbcs, bloodRbcs;
		try {
			wbcsDetected = Float.parseFloat(csfWbcsInput.getText().toString());
			rbcs = Float.parseFloat(csfRbcsInput.getText().toString());
			bloodWbcs = Float.parseFloat(bloodWbcsInput.getText().toString());
			bloodRbcs = Float.parseFloat(bloodRbcsInput.getText().toString());
		} catch (NumberFormatException e) {
			// incomplete input such as "." or "-" shows the blank template, as an empty field does
			resultView.setText(String.format(getResources().getString(R.string.calcu_023_corrected_csf_wbcs_result), "", ""));
			return;
		}
		// Multiplication and division run before the subtraction. Example: CSF WBC 100, CSF RBC
		// 5000, blood WBC 8000 and blood RBC 4000000 give 5000 × 8000 / 4000000 = 10, so the
		// result is 90. A blood RBC of 0 gives infinity or NaN instead of an exception, and the
		// result can go negative.
		float correctedWbc = wbcsDetected - rbcs * bloodWbcs / bloodRbcs;
		correctedWbc = AdUtil.roundToDecimals(correctedWbc, 1);

		cellUnit = getResources().getString(R.string.unit_cellsuL);
		String resultString = String.format(getResources().getString(
				R.string.calcu_023_corrected_csf_wbcs_result), correctedWbc, cellUnit);
		resultView.setText(resultString);
	}
}
