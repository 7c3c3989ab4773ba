/*
 * Expected PaCO2 compensation range from a typed HCO3 value. Each edit of the input and each unit
 * switch reruns updateResults, which shows the range, or just the label for empty or unparsable
 * input. The unit switch only changes the HCO3 unit label, and the calculation ignores it.
 * updateUnit must run before any range is shown, because it sets pco2Unit, which updateResults
 * appends.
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

/** 预期 PaCO2 代偿范围 */
public class CALCU_081 extends CalcuBaseFragment {

	private EditText etHco3Input;
	private TextView tvHco3Unit, tvCompensationResult, tvCalculatedHco3;
	private SwitchButton sbUnit;
	private String hco3UnitText, pco2Unit;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
		Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.calcu_081, container, false);

		sbUnit = (SwitchButton) view.findViewById(R.id.calcu_081_sb_unit);
		// The switch starts on the stored default_units preference, or 1 when none is stored.
		sbUnit.setSelectedValue(AppSettings.preferences.getInt("default_units", 1));
		tvCalculatedHco3 = (TextView) view.findViewById(R.id.calcu_081_tv_abgs_calculated_hco3);
		tvCalculatedHco3.setText(AdUtil.toSpanned(
				getText(R.string.calcu_081_tv_abgs_calculated_hco3).toString()));
		etHco3Input = (EditText) view.findViewById(R.id.calcu_081_et_abgs_calculated_hco3);
		tvHco3Unit = (TextView) view.findViewById(R.id.calcu_081_tv_abgs_calculated_hco3_unit);
		tvCompensationResult = (TextView) view.findViewById(R.id.calcu_081_tv_expected_pco2_compensation_result);
		tvCompensationResult.setText(AdUtil.toSpanned(getText(
				R.string.calcu_081_expected_pco2_compensation_text).toString()));
		// This call comes after tvHco3Unit is found and before the text watcher is attached, so
		// pco2Unit is set by the time any input reaches updateResults.
		updateUnit();
		
		sbUnit.setOnClickSBListener(new SwitchListener() {
			@Override
			public final void onSwitch() {
				updateUnit();
			}
		});
		
		etHco3Input.addTextChangedListener(hco3Watcher);

		return view;
	}
	
	private TextWatcher hco3Watcher = new TextWatcher() {

		@Override
		public void afterTextChanged(Editable s) {
			updateResults();
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}
	};
	
	final void updateUnit() {
		if (sbUnit.isLeftSelected()) {
			hco3UnitText = getResources().getString(R.string.unit_mEqL);
		} else {
			hco3UnitText = getResources().getString(R.string.unit_mmolL);
		}
		pco2Unit = getResources().getString(R.string.unit_mmHg);
		tvHco3Unit.setText(hco3UnitText);
		updateResults();
	}

	@Override
	protected final void updateResults() {
		if (TextUtils.isEmpty(etHco3Input.getText())) {
			tvCompensationResult.setText(AdUtil.toSpanned(getText(R.string.calcu_081_expected_pco2_compensation_text).toString()));
		} else {
			float hco3;
			try {
				hco3 = Float.parseFloat(etHco3Input.getText().toString());
			} catch (NumberFormatException e) {
				// incomplete input such as "." or "-"
				tvCompensationResult.setText(AdUtil.toSpanned(getText(R.string.calcu_081_expected_pco2_compensation_text).toString()));
				return;
			}
			// Both ends use 1.5 × HCO3 + 8 rounded to a whole number, then widened by 2 each way.
			// E.g. 24 gives 44, shown as 42.0-46.0 because the floats print with one decimal, and
			// 15 gives 30.5, which rounds up to 31 and shows as 29.0-33.0.
			float low = Math.round(hco3 * 1.5F + 8.0F);
			float high = Math.round(hco3 * 1.5F + 8.0F);
			tvCompensationResult.setText(AdUtil.toSpanned(getText(R.string.calcu_081_expected_pco2_compensation_text).toString()
					+ (low - 2) + "-" + (high + 2) + pco2Unit));
		}
	}

}
