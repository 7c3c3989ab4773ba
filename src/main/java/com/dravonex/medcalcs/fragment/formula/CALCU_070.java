/*
 * Computes corrected serum sodium from measured sodium and glucose, and shows two results that
 * differ only in the glucose coefficient (0.016 and 0.024). onCreateView finds the views, restores
 * the unit switch from the stored default, calls refreshUnits, and only then attaches the
 * listeners. refreshUnits writes the unit label and conversion factors that updateResults reads,
 * then calls it. The shared text watcher calls updateResults on every edit, and the switch
 * listener calls refreshUnits.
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

import unnamed.AppSettings;

/** 
 * 纠正血清钠（Corrected Sodium）
 * **/
public class CALCU_070 extends CalcuBaseFragment {

	private SwitchButton unitSwitch;// 单位切换开关
	private EditText sodiumInput;// 钠值
	private TextView sodiumUnitView;// 钠单位
	private EditText glucoseInput;// 葡萄糖
	private TextView glucoseUnitView;// 葡萄糖单位
	private TextView correctedKResultView;// 纠正血清钠结果（系数0.016）
	private TextView correctedHResultView;// 纠正血清钠结果（系数0.024）
	private String unitLabel;// 钠的单位，mEq/L or mmol/L
	private String massUnit;// 葡萄糖质量单位 mg/dL
	/**
	 * Set to 1.0 on both switch sides, so sodium always enters the formula as typed.
	 */
	private float sodiumFactor;// 钠转换系数
	private float glucoseFactor;// 葡萄糖转换系数

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.calcu_070, container, false);

		unitSwitch = (SwitchButton) rootView.findViewById(R.id.calcu_070_sb_unit);
		// The stored "default_units" preference picks the initial side, falling back to 1 when
		// unset; refreshUnits reads this selection through isLeftSelected.
		unitSwitch.setSelectedValue(AppSettings.preferences.getInt("default_units", 1));
		sodiumInput = (EditText) rootView.findViewById(R.id.calcu_070_et_serum_sodium);
		sodiumUnitView = (TextView) rootView.findViewById(R.id.calcu_070_tv_serum_sodium_unit);
		glucoseInput = (EditText) rootView.findViewById(R.id.calcu_070_et_serum_glucose);
		glucoseUnitView = (TextView) rootView.findViewById(R.id.calcu_070_tv_serum_glucose_unit);
		correctedKResultView = (TextView) rootView.findViewById(R.id.calcu_070_tv_corrected_sodium_result_k);
		correctedHResultView = (TextView) rootView.findViewById(R.id.calcu_070_tv_corrected_sodium_result_h);

		// Runs before the watchers are attached; it sets the unit labels and, through
		// updateResults, fills both result views for the inputs as they stand.
		refreshUnits();

		unitSwitch.setOnClickSBListener(new CALCU_070$2(this));

		// One watcher instance serves both inputs; the field initializer has already created it
		// before onCreateView runs.
		sodiumInput.addTextChangedListener(textWatcher);
		glucoseInput.addTextChangedListener(textWatcher);
		return rootView;
	}

	/** 单位切换 **/
	final void refreshUnits() {
		if (unitSwitch.isLeftSelected()) {
			unitLabel = getResources().getString(R.string.unit_mEqL);
			sodiumFactor = 1.0f;
			glucoseFactor = 1.0f;
		} else {
			unitLabel = getResources().getString(R.string.unit_mmolL);
			sodiumFactor = 1.0f;
			// Scales glucose entered in mmol/L onto the scale from which the formula subtracts
			// 100: 5.55 × 18.018 ≈ 100, which gives no correction.
			glucoseFactor = 18.018018018f;
		}

		massUnit = getResources().getString(R.string.unit_mgdL);

		sodiumUnitView.setText(unitLabel);
		// Glucose shows mg/dL on the left side but shares the sodium label on the right side.
		glucoseUnitView.setText(unitSwitch.isLeftSelected() ? massUnit : unitLabel);

		updateResults();
	}
	
	private TextWatcher textWatcher = new CALCU_070$1(this);

	@Override
	protected final void updateResults() {
		// If either field is empty, both templates are filled with two empty strings, which blanks
		// the number and the unit.
		if (TextUtils.isEmpty(glucoseInput.getText()) || TextUtils.isEmpty(sodiumInput.getText())) {
			correctedKResultView.setText(String.format(getResources().getString(R.string.calcu_070_corrected_sodium_result_k), "", ""));
			correctedHResultView.setText(String.format(getResources().getString(R.string.calcu_070_corrected_sodium_result_h), "", ""));
			return;
		}

		float sodium, glucose;
		try {
			sodium = Float.parseFloat(sodiumInput.getText().toString());
			glucose = Float.parseFloat(glucoseInput.getText().toString());
		} catch (NumberFormatException e) {
			// incomplete input such as "." or "-"
			correctedKResultView.setText(String.format(getResources().getString(R.string.calcu_070_corrected_sodium_result_k), "", ""));
			correctedHResultView.setText(String.format(getResources().getString(R.string.calcu_070_corrected_sodium_result_h), "", ""));
			return;
		}

		// 公式： Corrected serum Na+ = Measured serum Na+ + [0.024 x (Glucose level - 100)] 
		int correctK = Math.round(sodium * sodiumFactor + ((glucose * glucoseFactor) - 100) * 0.016f);
		int correctH =Math.round(sodium * sodiumFactor + ((glucose * glucoseFactor) - 100) * 0.024f);

		String templateK = getResources().getString(R.string.calcu_070_corrected_sodium_result_k);
		String templateH = getResources().getString(R.string.calcu_070_corrected_sodium_result_h);

		// The rounded value is passed as a String, paired with the sodium unit label.
		String resultK = String.format(templateK, correctK + "", unitLabel);
		String resultH = String.format(templateH, correctH + "", unitLabel);

		correctedKResultView.setText(resultK);
		correctedHResultView.setText(resultH);
	}
}
