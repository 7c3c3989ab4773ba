/*
 * Computes the rapid shallow breathing index from two number fields and shows it with one of two
 * conclusions. Both fields share one TextWatcher, CALCU_066$1, built with this fragment.
 * updateResults shows a prompt until both fields hold text, then converts the volume to litres,
 * divides, rounds and compares the result with 105.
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
 * Rapid shallow breathing index: respiratory rate (breaths/min) / tidal volume (L).
 */
public class CALCU_066 extends CalcuBaseFragment {

	private EditText rateInput;// 呼吸频率
	private EditText tidalVolumeInput;// 潮气量 mL
	private TextView resultView;

	/**
	 * A single watcher instance serves both fields.
	 */
	private TextWatcher textWatcher = new CALCU_066$1(this);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.calcu_066, container, false);
		rateInput = (EditText) rootView.findViewById(R.id.calcu_066_et_respiratory_rate);
		tidalVolumeInput = (EditText) rootView.findViewById(R.id.calcu_066_et_tidal_volume);
		resultView = (TextView) rootView.findViewById(R.id.calcu_066_tv_result);
		rateInput.addTextChangedListener(textWatcher);
		tidalVolumeInput.addTextChangedListener(textWatcher);
		return rootView;
	}

	@Override
	protected final void updateResults() {
		// If either field is empty, the prompt text is shown instead of a result.
		if (TextUtils.isEmpty(rateInput.getText()) || TextUtils.isEmpty(tidalVolumeInput.getText())) {
			resultView.setText(R.string.calcu_066_result_text);
			return;
		}
		float rate = Float.parseFloat(rateInput.getText().toString());
		// The tidal volume is entered in mL. Example: 25 / 0.5 L = 50.
		float tidalVolume = Float.parseFloat(tidalVolumeInput.getText().toString()) / 1000f;
		// The ratio is rounded to the nearest integer before the comparison. For 30 breaths and
		// 300 mL, 30 / 0.3 = 100, which is below 105 and gives conclusion1. A ratio of 104.6
		// rounds to 105 and gets conclusion2.
		int rsbi = Math.round(rate / tidalVolume);
		String conclusion = getResources().getString(rsbi < 105 ? R.string.calcu_066_conclusion1
				: R.string.calcu_066_conclusion2);
		resultView.setText(String.format(getResources().getString(R.string.calcu_066_result), rsbi) + "\n" + conclusion);
	}
}
