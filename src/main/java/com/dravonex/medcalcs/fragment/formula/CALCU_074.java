/*
 * Computes a risk index from heart rate times the square of age over 10, divided by systolic
 * pressure, rounds it, and appends one of two conclusions split at 30. There is no unit switch;
 * the shared watcher calls updateResults on each edit, and nothing is computed until all three
 * inputs hold text.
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

/**
 * 风险指数：心率 x（年龄 / 10）² / 收缩压
 * **/
public class CALCU_074 extends CalcuBaseFragment {

	private EditText heartRateInput;// 心率
	private EditText ageInput;// 年龄
	private EditText systolicInput;// 收缩压
	private TextView resultView;// 结果

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.calcu_074, container, false);

		heartRateInput = (EditText) rootView.findViewById(R.id.calcu_074_et_heart_rate);
		ageInput = (EditText) rootView.findViewById(R.id.calcu_074_et_pt_age);
		systolicInput = (EditText) rootView.findViewById(R.id.calcu_074_et_systolic_bp);
		resultView = (TextView) rootView.findViewById(R.id.calcu_074_tv_risk_index_result);

		heartRateInput.addTextChangedListener(textWatcher);
		ageInput.addTextChangedListener(textWatcher);
		systolicInput.addTextChangedListener(textWatcher);

		return rootView;
	}

	private TextWatcher textWatcher = new CALCU_074$1(this);

	@Override
	protected final void updateResults() {
		// Returning without touching resultView leaves the last result on screen after a field is
		// cleared.
		if (TextUtils.isEmpty(heartRateInput.getText()) || TextUtils.isEmpty(ageInput.getText())
				|| TextUtils.isEmpty(systolicInput.getText())) {
			return;
		}

		float rate = Float.parseFloat(heartRateInput.getText().toString());
		float age = Float.parseFloat(ageInput.getText().toString());
		float systolicPress = Float.parseFloat(systolicInput.getText().toString());

		// 公式： Risk Factor = [HR x (age / 10)2] / SBP
		float risk = Math.round(rate * ((age / 10) * (age / 10)) / systolicPress);
		String str = "";

		// risk holds a whole number, so the two tests never overlap: values up to 29 use
		// conclusion1, and 30 and above use conclusion2.
		if (risk < 30) {
			str = getResources().getString(R.string.calcu_074_conclusion1);
		}

		if (risk > 29) {
			str = getResources().getString(R.string.calcu_074_conclusion2);
		}

		// The float risk goes into the template, and the conclusion follows on a new line.
		String strRisk = String.format(getResources().getString(R.string.calcu_074_risk_index_result), risk);
		strRisk += "\n" + str;
		resultView.setText(strRisk);
	}
}
