/*
 * Computes a sodium deficit as a gender factor times weight in kg times the gap between desired
 * and serum sodium. onCreateView restores the unit switch from the stored default, calls
 * refreshUnits, sets gender to 0 and then attaches the listeners. refreshUnits writes the unit
 * strings and weight factor that updateResults reads, then recomputes. The gender listener writes
 * the package-private gender field before recomputing.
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
 * 钠缺乏量计算（Sodium Deficit）
 */
public class CALCU_072 extends CalcuBaseFragment {

	private SwitchButton unitSwitch;// 单位切换开关
	SwitchButton genderSwitch;// 性别开关
	private EditText weightInput;// 体重
	private TextView weightUnitView;// 体重单位
	private EditText serumSodiumInput;// 血清钠浓度
	private TextView serumSodiumUnitView;// 血清钠浓度单位
	private EditText desiredSodiumInput;// 期望钠浓度
	private TextView desiredSodiumUnitView;// 期望钠浓度单位
	private TextView deficitResultView;// 结果
	
	private String weightUnit;// 体重单位
	private String amountUnit;// 缺乏量单位：mEq 或 mmol
	private String concentrationUnit;// 浓度单位：mEq/L 或 mmol/L
	private float weightFactor;// 体重转换因子
	int gender;// 性别开关当前值

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.calcu_072, container, false);

		unitSwitch = (SwitchButton) rootView.findViewById(R.id.calcu_072_sb_unit);
		// The initial side comes from the "default_units" preference, or 1 when it is unset.
		unitSwitch.setSelectedValue(AppSettings.preferences.getInt("default_units", 1));
		genderSwitch = (SwitchButton) rootView.findViewById(R.id.calcu_072_sb_gender);
		weightInput = (EditText) rootView.findViewById(R.id.calcu_072_et_normal_pt_weight);
		weightUnitView = (TextView) rootView.findViewById(R.id.calcu_072_tv_normal_pt_weight_unit);
		serumSodiumInput = (EditText) rootView.findViewById(R.id.calcu_072_et_serum_na);
		serumSodiumUnitView = (TextView) rootView.findViewById(R.id.calcu_072_tv_serum_na_unit);
		desiredSodiumInput = (EditText) rootView.findViewById(R.id.calcu_072_et_desired_na);
		desiredSodiumUnitView = (TextView) rootView.findViewById(R.id.calcu_072_tv_desired_na_unit);
		deficitResultView = (TextView) rootView.findViewById(R.id.calcu_072_tv_sodium_deficit_result);

		// Its updateResults call reads gender before the next line sets it; the field still holds
		// the int default 0, so the order does not change the result.
		refreshUnits();
		gender = 0;

		unitSwitch.setOnClickSBListener(new CALCU_072$2(this));

		genderSwitch.setOnClickSBListener(new CALCU_072$3(this));

		weightInput.addTextChangedListener(textWatcher);
		serumSodiumInput.addTextChangedListener(textWatcher);
		desiredSodiumInput.addTextChangedListener(textWatcher);

		return rootView;
	}

	/** 单位转换 **/
	final void refreshUnits() {
		if (unitSwitch.isLeftSelected()) {
			weightUnit = getResources().getString(R.string.unit_lbs);
			// The amount unit labels only the result; the concentration unit labels both sodium
			// inputs.
			amountUnit = getResources().getString(R.string.unit_mEq);
			concentrationUnit = getResources().getString(R.string.unit_mEqL);
			// Pounds to kg: 154 lbs × 0.4545 ≈ 70 kg. Sodium values are used as entered on either
			// side.
			weightFactor = 0.45454545F;
		} else {
			weightUnit = getResources().getString(R.string.unit_kg);
			amountUnit = getResources().getString(R.string.unit_mmol);
			concentrationUnit = getResources().getString(R.string.unit_mmolL);
			weightFactor = 1.0F;
		}

		weightUnitView.setText(weightUnit);
		serumSodiumUnitView.setText(concentrationUnit);
		desiredSodiumUnitView.setText(concentrationUnit);

		updateResults();
	}
	
	private TextWatcher textWatcher = new CALCU_072$1(this);

	@Override
	protected final void updateResults() {
		// If any of the three fields is empty, the template is filled with two empty strings.
		if (TextUtils.isEmpty(weightInput.getText()) || TextUtils.isEmpty(serumSodiumInput.getText())
				|| TextUtils.isEmpty(desiredSodiumInput.getText())) {
			String str = String.format(getResources().getString(R.string.calcu_072_sodium_deficit_result), "","");
			deficitResultView.setText(str);
			return;
		}

		float serumSodium, desiredSodium, weight;
		try {
			serumSodium = Float.parseFloat(serumSodiumInput.getText().toString());// 血清钠浓度
			desiredSodium = Float.parseFloat(desiredSodiumInput.getText().toString());// 期望钠浓度
			weight = Float.parseFloat(weightInput.getText().toString());// 体重
		} catch (NumberFormatException e) {
			// incomplete input such as "." or "-"
			deficitResultView.setText(String.format(getResources().getString(R.string.calcu_072_sodium_deficit_result), "",""));
			return;
		}

		float factor = 0.6F;// 转换系数
		// Gender 1 uses 0.5; every other value, including the initial 0, uses 0.6.
		if (gender == 1) {
			factor = 0.5F;
		}

		// Example: 70 kg, gender 0, desired 135, serum 120: 0.6 × 70 × 15 = 630. A desired value
		// below serum gives a negative result, which is shown as is.
		float deficit = factor * (weight * weightFactor) * (desiredSodium - serumSodium);
		// The deficit is passed with 1 to AdUtil.roundToDecimals before being shown.
		deficit = AdUtil.roundToDecimals(deficit, 1);

		String tempStr = getResources().getString(R.string.calcu_072_sodium_deficit_result);
		// deficit is passed as a float, and amountUnit follows the current switch side.
		String str = String.format(tempStr, deficit, amountUnit);
		deficitResultView.setText(str);
	}
}
