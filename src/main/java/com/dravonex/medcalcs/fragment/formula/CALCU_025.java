/*
 * Estimates uncuffed and cuffed tube sizes from a single age input and writes them to two result
 * views. A watcher on the age field calls updateResults after each edit. With no usable number,
 * both views fall back to their prompt strings; otherwise each size is formatted with the tube
 * unit. onCreateView does not compute, so the layout's own text shows until the first edit.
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

public class CALCU_025 extends CalcuBaseFragment {

	private String tubeUnit;

	private EditText ageInput;
	private TextView uncuffedTubeResultView, cuffedTubeResultView;

	private TextWatcher textWatcher = new CALCU_025$1(this);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View mainView = inflater.inflate(R.layout.calcu_025, container,false);

		ageInput = (EditText) mainView.findViewById(R.id.calcu_025_et_age);
		uncuffedTubeResultView = (TextView) mainView.findViewById(R.id.calcu_025_tv_predicted_uncuffed_tube_result);
		cuffedTubeResultView = (TextView) mainView.findViewById(R.id.calcu_025_tv_predicted_cuffed_tube_result);

		ageInput.addTextChangedListener(textWatcher);

		return mainView;
	}

	@Override
	protected final void updateResults() {
		// Unlike the other calculators, the fallback here is a plain prompt string, not a template
		// filled with blanks.
		if(TextUtils.isEmpty(ageInput.getText())) {
			String uncuffedTubeString = getResources().getString(R.string.calcu_025_predicted_uncuffed_tube_text);
			String cuffedTubeString = getResources().getString(R.string.calcu_025_predicted_cuffed_tube_text);

			uncuffedTubeResultView.setText(uncuffedTubeString);
			cuffedTubeResultView.setText(cuffedTubeString);
			return;
		}

		float myAge;
		try {
			myAge = Float.parseFloat(ageInput.getText().toString());
		} catch (NumberFormatException e) {
			// incomplete input such as "." or "-" shows the prompts, as an empty field does
			uncuffedTubeResultView.setText(R.string.calcu_025_predicted_uncuffed_tube_text);
			cuffedTubeResultView.setText(R.string.calcu_025_predicted_cuffed_tube_text);
			return;
		}
		// Both sizes come from age / 4 and differ by exactly 1. Age 6 gives 4 + 1.5 = 5.5 uncuffed
		// and 4.5 cuffed, each passed to AdUtil.roundToDecimals with 1 place.
		float uncuffedTubeSize = AdUtil.roundToDecimals((4 + (myAge / 4f)), 1);
		float cuffedTubeSize = AdUtil.roundToDecimals((3 + (myAge / 4f)), 1);

		String uncuffedTubeNormalString = getResources().getString(R.string.calcu_025_predicted_uncuffed_tube_result);
		String cuffedTubeNormalString = getResources().getString(R.string.calcu_025_predicted_cuffed_tube_result);
		tubeUnit = getResources().getString(R.string.unit_mmtube);
		String uncuffedTubeString = String.format(uncuffedTubeNormalString, uncuffedTubeSize, tubeUnit);
		String cuffedTubeString = String.format(cuffedTubeNormalString, cuffedTubeSize, tubeUnit);

		uncuffedTubeResultView.setText(uncuffedTubeString);
		cuffedTubeResultView.setText(cuffedTubeString);
	}
}
