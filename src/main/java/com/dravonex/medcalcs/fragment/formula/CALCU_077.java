/*
 * Computes a ratio from four numbers the user types (serum and urine osmolality, serum and urine
 * potassium) and shows it in one text view. All four text fields share one watcher, and the unit
 * switch has its own listener. Both paths end in updateResults; the unit path passes through
 * updateUnits first. No numeric state is kept: updateResults reads the fields again on every call,
 * so the ratio is rebuilt after each keystroke or tap.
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

public class CALCU_077 extends CalcuBaseFragment {
	private SwitchButton unitSwitch;
	private EditText serumOsmInput;
	private TextView serumOsmUnitView;
	private EditText urineOsmInput;
	private TextView urineOsmUnitView;
	private EditText serumKInput;
	private TextView serumKUnitView;
	private EditText urineKInput;
	private TextView urineKUnitView;
	private TextView resultView;
	/**
	 * Both labels are set only by updateUnits. Each label is shared by the serum and the urine
	 * view of the same quantity.
	 */
	private String osmUnitLabel;
	private String electrolyteUnitLabel;
	
	/**
	 * A single instance watches all four inputs, so an edit in any of them triggers the same
	 * recompute.
	 */
	private TextWatcher textWatcher = new CALCU_077$1(this);
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.calcu_077, container, false);
		unitSwitch = (SwitchButton) rootView.findViewById(R.id.calcu_077_sb_unit);
		// Starts from the stored "default_units" preference, with 1 as the fallback when nothing
		// is stored.
		unitSwitch.setSelectedValue(AppSettings.preferences.getInt("default_units", 1));
		serumOsmInput = (EditText) rootView.findViewById(R.id.calcu_077_et_serum_osm);
		serumOsmUnitView = (TextView) rootView.findViewById(R.id.calcu_077_tv_serum_osm_unit);
		urineOsmInput = (EditText) rootView.findViewById(R.id.calcu_077_et_urine_osm);
		urineOsmUnitView = (TextView) rootView.findViewById(R.id.calcu_077_tv_urine_osm_unit);
		serumKInput = (EditText) rootView.findViewById(R.id.calcu_077_et_serum_k);
		serumKUnitView = (TextView) rootView.findViewById(R.id.calcu_077_tv_serum_k_unit);
		urineKInput = (EditText) rootView.findViewById(R.id.calcu_077_et_urine_k);
		urineKUnitView = (TextView) rootView.findViewById(R.id.calcu_077_tv_urine_k_unit);
		resultView = (TextView) rootView.findViewById(R.id.calcu_077_tv_transtubular_pota_gradient_result);
		// Runs once before any listener is attached, so the labels are filled and the empty fields
		// show the blank result template.
		updateUnits();
		unitSwitch.setOnClickSBListener(new CALCU_077$2(this));
		serumOsmInput.addTextChangedListener(textWatcher);
		urineOsmInput.addTextChangedListener(textWatcher);
		serumKInput.addTextChangedListener(textWatcher);
		urineKInput.addTextChangedListener(textWatcher);
		return rootView;
	}
	
	final void updateUnits() {
		// Only the labels change with the switch. The numbers already typed are not converted;
		// they are just used again in the recompute at the end.
		if (unitSwitch.isLeftSelected()) {
			osmUnitLabel = getResources().getString(R.string.unit_mosmkg);
			electrolyteUnitLabel = getResources().getString(R.string.unit_mEqL);
		} else {
			osmUnitLabel = getResources().getString(R.string.unit_mmolkg);
			electrolyteUnitLabel = getResources().getString(R.string.unit_mmolL);
		}
		serumOsmUnitView.setText(osmUnitLabel);
		urineOsmUnitView.setText(osmUnitLabel);
		serumKUnitView.setText(electrolyteUnitLabel);
		urineKUnitView.setText(electrolyteUnitLabel);
		updateResults();
	}

	@Override
	protected final void updateResults() {
		// If any of the four fields is empty, both format placeholders are filled with empty text
		// instead of parsing.
		if (TextUtils.isEmpty(serumOsmInput.getText()) || TextUtils.isEmpty(urineOsmInput.getText()) ||
				TextUtils.isEmpty(serumKInput.getText()) || TextUtils.isEmpty(urineKInput.getText())) {
			resultView.setText(String.format(getResources().getString(R.string.calcu_077_transtubular_pota_gradient_result), "", ""));
		} else {
			// Each field is parsed as a float. Because the math is float division, a zero serum K
			// or urine osm does not throw; it gives Infinity or NaN.
			float serumOsm = Float.parseFloat(serumOsmInput.getText().toString());
			float urineOsm = Float.parseFloat(urineOsmInput.getText().toString());
			float serumK = Float.parseFloat(serumKInput.getText().toString());
			float urineK = Float.parseFloat(urineKInput.getText().toString());
			
			// (urine K / serum K) / (urine osm / serum osm), rounded to two decimals
			float result = AdUtil.roundToDecimals(serumOsm*urineK/(urineOsm*serumK), 2);
			// Example: serum osm 290, urine osm 580, serum K 4, urine K 40 gives 290*40/(580*4) =
			// 11600/2320 = 5.
			String str = String.format(getResources().getString(R.string.calcu_077_transtubular_pota_gradient_result), result, "");
			resultView.setText(str);
		}
	}
}
