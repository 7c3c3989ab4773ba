/*
 * Corrects a measured phenytoin level for albumin and shows the adjusted value in resultView.
 * onCreateView reads the saved unit preference and the clearance switch, then calls updateUnits,
 * which sets the labels and factors and calls updateResults. The listeners attached afterwards
 * repeat those calls on each edit or click. The result is reported in the same unit family that
 * the user chose.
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

/**
 * The result is the phenytoin level divided by (0.1 + k × albumin), where k depends on the
 * creatinine clearance switch.
 */
public class CALCU_062 extends CalcuBaseFragment {
	private SwitchButton unitSwitch;// 单位变换
	private EditText phenytoinInput, albuminInput;
	private TextView phenytoinUnitView, albuminUnitView, resultView;
	private String phenytoinUnitText, albuminUnitText, resultUnitText;// 检验结果的单位
	private float phenytoinFactor, albuminFactor;// 乘数
	SwitchButton creatinineClearanceSwitch;
	/**
	 * Copied from the switch when the view is built and on each click; 0 selects k = 0.2.
	 */
	int creatinineClearance;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.calcu_062, container, false);
		unitSwitch = (SwitchButton) view.findViewById(R.id.calcu_062_sb_unit);
		// The starting unit side comes from the "default_units" preference, or 1 when it is unset.
		unitSwitch.setSelectedValue(AppSettings.preferences.getInt("default_units", 1));
		creatinineClearanceSwitch = (SwitchButton) view.findViewById(R.id.calcu_062_sb_patient_calculated_creatinine_clearance);
		// Read here because no click has happened yet; later changes arrive through the listener.
		creatinineClearance = creatinineClearanceSwitch.getCurValue();
		phenytoinInput = (EditText) view.findViewById(R.id.calcu_062_et_inr);
		phenytoinUnitView = (TextView) view.findViewById(R.id.calcu_062_tv_inr_unit);
		albuminInput = (EditText) view.findViewById(R.id.calcu_062_et_serum_bilirubin);
		albuminUnitView = (TextView) view.findViewById(R.id.calcu_062_tv_serum_bilirubin_unit);
		resultView = (TextView) view.findViewById(R.id.calcu_062_tv_result);
		// Must come after every lookup, because it writes both unit labels and then reads both
		// inputs and resultView.
		updateUnits();
		unitSwitch.setOnClickSBListener(new CALCU_062$2(this));
		creatinineClearanceSwitch.setOnClickSBListener(new CALCU_062$3(this));
		phenytoinInput.addTextChangedListener(textWatcher);
		albuminInput.addTextChangedListener(textWatcher);
		return view;
	}

	// 改变单位
	final void updateUnits() {
		if (unitSwitch.isLeftSelected()) {
			phenytoinUnitText = getResources().getString(R.string.unit_mgL);
			albuminUnitText = getResources().getString(R.string.unit_gdL);
			// Left side: the entries are already in mg/L and g/dL, so both factors are 1.
			resultUnitText = getResources().getString(R.string.unit_mgl);
			phenytoinFactor = 1f;
			albuminFactor = 1f;
		} else {
			phenytoinUnitText = getResources().getString(R.string.unit_umolL);
			albuminUnitText = getResources().getString(R.string.unit_gL);
			resultUnitText = getResources().getString(R.string.unit_umolL);
			// The result is divided by phenytoinFactor again, so it comes out in the unit that was
			// entered.
			phenytoinFactor = 0.25252524f;
			// Example: 35 g/L times 0.1 gives 3.5 g/dL. phenytoinFactor cancels out after the
			// division below apart from float rounding, so only the albumin factor changes the
			// number.
			albuminFactor = 1 / 10f;
		}
		phenytoinUnitView.setText(phenytoinUnitText);
		albuminUnitView.setText(albuminUnitText);
		updateResults();
	}

	@Override
	protected final void updateResults() {
		// An empty field returns early and leaves the previous result text.
		if (TextUtils.isEmpty(phenytoinInput.getText())
				|| TextUtils.isEmpty(albuminInput.getText())) {
			return;
		}
		float phenytoin, albumin;
		try {
			phenytoin = Float.parseFloat(phenytoinInput.getText().toString());
			albumin = Float.parseFloat(albuminInput.getText().toString());
		} catch (NumberFormatException e) {
			// incomplete input such as "." or "-"
			return;
		}
		phenytoin = phenytoin * phenytoinFactor;
		albumin = albumin * albuminFactor;
		float k, result;
		// Only a value of exactly 1 picks k 0.1. Example: phenytoin 2 and albumin 1 then give 2 /
		// 0.2 = 10.0.
		if (creatinineClearance == 1) {
			k = 0.1f;
		} else {
			k = 0.2f;
		}
		// With factors of 1: phenytoin 2, albumin 1 and k 0.2 give 2 / 0.3 = 6.67, shown as 6.7.
		result = (float) (phenytoin / (0.1 + k * albumin));
		result = result / phenytoinFactor;
		result = AdUtil.roundToDecimals(result, 1);
		String resultText = String.format(
				getResources().getString(R.string.calcu_062_final_result),
				result, resultUnitText);
		resultView.setText(resultText);
	}

	/**
	 * Built when the fragment is constructed, so the watcher exists when onCreateView attaches it
	 * to both inputs.
	 */
	private TextWatcher textWatcher = new CALCU_062$1(this);
}
