/*
 * Computes a heart-rate-corrected QT interval from two text fields. Each edit in either field
 * fires the shared watcher, which calls updateResults, so nothing is drawn into the result view
 * until the first edit.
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

/**
 * QT间期的计算
 */
public class CALCU_021 extends CalcuBaseFragment {
	private EditText heartRateEdit;
	private EditText qtIntervalEdit;

	private TextView correctedQtText;

	private String unit;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.calcu_021, container, false);

		heartRateEdit = (EditText) rootView
				.findViewById(R.id.calcu_021_et_heart_rate);
		qtIntervalEdit = (EditText) rootView
				.findViewById(R.id.calcu_021_et_qt_interval);

		correctedQtText = (TextView) rootView
				.findViewById(R.id.calcu_021_tv_corrected_qt_result);

		heartRateEdit.addTextChangedListener(textWatcher);
		qtIntervalEdit.addTextChangedListener(textWatcher);
		
		return rootView;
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
			updateResults();
		}
	};

	@Override
	protected final void updateResults() {
		// Both fields must be non-empty; otherwise the result line is formatted with two empty
		// strings in place of the value and the unit.
		if (!TextUtils.isEmpty(heartRateEdit.getText())
				&& !TextUtils.isEmpty(qtIntervalEdit.getText())) {
			float heartRate = Float.parseFloat(heartRateEdit.getText()
					.toString());
			float qtInterval = Float.parseFloat(qtIntervalEdit.getText()
					.toString());
			// Bazett form QT / sqrt(RR), with RR = 60 / heart rate in seconds. Example: rate 100
			// and QT 360 give RR 0.6, a square root of about 0.7746 and 464.76 before rounding. A
			// rate of 0 makes 60 / 0 float infinity, so the quotient is 0.
			float correctQtInterval = qtInterval / (float) Math
					.sqrt(60 / heartRate);
			correctQtInterval = AdUtil.roundToDecimals(correctQtInterval, 1);
			unit = getResources().getString(R.string.unit_msec);

			String msg = String.format(getResources().getString(
					R.string.calcu_021_corrected_qt_result),
					correctQtInterval, unit);
			correctedQtText.setText(msg);
		} else {
			String msg = String.format(getResources().getString(
					R.string.calcu_021_corrected_qt_result), "", "");
			correctedQtText.setText(msg);
		}
	}
}
