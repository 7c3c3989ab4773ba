/*
 * Computes a weighted mean of two blood pressure readings as either field changes. Both fields
 * share one TextWatcher whose afterTextChanged calls updateResults. onCreateView does not call
 * updateResults itself, so nothing is computed until the first edit.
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

import com.dravonex.medcalcs.R;

import unnamed.AdUtil;

public class CALCU_048 extends CalcuBaseFragment {

	private EditText systolicEdit;
	private EditText diastolicEdit;
	private String unitText;
	private TextView mapView;

	/**
	 * Only afterTextChanged does work; the other two callbacks are required by the interface and
	 * left empty.
	 */
	private TextWatcher textWatcher = new TextWatcher() {
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		public void afterTextChanged(Editable s) {
			updateResults();
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.calcu_048, container, false);
		systolicEdit = (EditText) view
				.findViewById(R.id.calcu_048_et_systolic);
		diastolicEdit = (EditText) view
				.findViewById(R.id.calcu_048_et_diastolic);
		mapView = (TextView)view.findViewById(R.id.calcu_048_tv_map_result);
		
		systolicEdit.addTextChangedListener(textWatcher);
		diastolicEdit.addTextChangedListener(textWatcher);

		return view;
	}

	@Override
	protected final void updateResults() {
		// If either field is empty or fails to parse, the calcu_048_map_text placeholder is
		// restored.
		if (TextUtils.isEmpty(systolicEdit.getText())
				|| TextUtils.isEmpty(diastolicEdit.getText())) {
			// empty
			String map = getResources().getString(R.string.calcu_048_map_text);
			mapView.setText(map);
		} else {
			float systolic, diastolic;
			try {
				systolic = Float.parseFloat(systolicEdit.getText().toString());
				diastolic = Float
						.parseFloat(diastolicEdit.getText().toString());
			} catch (NumberFormatException e) {
				// incomplete input such as "." restores the placeholder as an empty field does
				mapView.setText(getResources().getString(R.string.calcu_048_map_text));
				return;
			}

			// Diastolic counts two thirds and systolic one third. Example: 120 over 80 gives 53.33
			// + 40 = 93.33, shown as 93.3 after the one-decimal rounding. The fields are not
			// checked for order, so swapped inputs give a different value.
			float map = diastolic * 2 / 3 + systolic / 3;
			map = AdUtil.roundToDecimals(map, 1);
			unitText = getResources().getString(R.string.unit_mmHg);
			String mapString = String.format(getResources().getString(R.string.calcu_048_map_result), map, unitText);
			mapView.setText(mapString);
		}
	}

}
