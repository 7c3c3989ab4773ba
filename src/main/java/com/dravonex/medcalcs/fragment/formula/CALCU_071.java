/*
 * Estimates infusion figures for raising serum sodium with a chosen IV fluid. updateResults
 * multiplies weight in kg by a body-water coefficient picked from the age and gender fields and
 * looks up the fluid's sodium from the list's selected id. It divides the sodium gap by body water
 * plus one to get the change per litre, then derives three amounts from that. The age and gender
 * fields are package-private so the switch listeners can write them before recomputing.
 * refreshUnits here does not recompute, so after a unit change updateResults must be called
 * separately, as the unit listener does.
 */
package com.dravonex.medcalcs.fragment.formula;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dravonex.common.widget.CornerListView;
import com.dravonex.common.widget.SwitchButton;
import com.dravonex.medcalcs.R;

import unnamed.CalcuListAdapter;
import unnamed.AppSettings;

/**
 * 静脉补液后血钠纠正估算
 * **/
public class CALCU_071 extends CalcuBaseFragment {

	private SwitchButton unitSwitch;// 单位切换开关
	SwitchButton genderSwitch;// 性别开关
	SwitchButton ageSwitch;// 年龄开关
	private EditText weightInput;// 体重
	private TextView weightUnitView;// 体重单位
	private EditText sodiumInput;// 钠值
	private TextView sodiumUnitView;// 钠单位
	private CornerListView fluidList;// 静脉液体
	private TextView resultView;// 结果
	private String weightUnit;// 体重单位
	private String sodiumUnit;// 钠单位
	private float weightFactor;// 体重换算为kg的系数
	/**
	 * Written only by onCreateView (reset to 0) and by the gender listener; the value 1 lowers the
	 * coefficient for ages 1 and 2.
	 */
	int gender;// 性别开关当前值
	int age;// 年龄开关当前值
	/**
	 * Kept so that repeated edits reuse a warning that is still open instead of stacking new
	 * dialogs.
	 */
	private AlertDialog warningDialog;// 血钠不低于液体钠时的提示

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.calcu_071, container, false);

		unitSwitch = (SwitchButton) rootView.findViewById(R.id.calcu_071_sb_unit);
		unitSwitch.setSelectedValue(AppSettings.preferences.getInt("default_units", 1));
		genderSwitch = (SwitchButton) rootView.findViewById(R.id.calcu_071_sb_gender);
		ageSwitch = (SwitchButton) rootView.findViewById(R.id.calcu_071_sb_age);
		weightInput = (EditText) rootView.findViewById(R.id.calcu_071_et_weight);
		weightUnitView = (TextView) rootView.findViewById(R.id.calcu_071_weight_unit);
		sodiumInput = (EditText) rootView.findViewById(R.id.calcu_071_et_serum_na);
		sodiumUnitView = (TextView) rootView.findViewById(R.id.calcu_071_serum_na_unit);
		resultView = (TextView) rootView.findViewById(R.id.calcu_071_tv_result);

		fluidList = (CornerListView) rootView.findViewById(R.id.calcu_071_lv_type_fluid);
		// The list is built from the value and display arrays; updateResults reads the chosen
		// entry back through the adapter's getSelectedId and compares it with 0 to 3.
		CalcuListAdapter adapter = new CalcuListAdapter(getActivity(), createItemsWithValues(R.array.calcu_071_type_fluid_value,
				R.array.calcu_071_type_fluid_show));
		fluidList.setAdapter(adapter);

		// Nothing is computed here, because this refreshUnits never calls updateResults; results
		// appear only once a listener calls it.
		refreshUnits();
		// The fields start at 0 instead of reading the switches, so until a switch is clicked the
		// age-0 coefficient of 0.6 is used.
		gender = 0;
		age = 0;

		unitSwitch.setOnClickSBListener(new CALCU_071$2(this));

		genderSwitch.setOnClickSBListener(new CALCU_071$3(this));

		ageSwitch.setOnClickSBListener(new CALCU_071$4(this));

		weightInput.addTextChangedListener(textWatcher);
		sodiumInput.addTextChangedListener(textWatcher);

		fluidList.setOnItemClickListener(singleSelectListener);

		return rootView;
	}

	/** 单位转换 **/
	final void refreshUnits() {
		if (unitSwitch.isLeftSelected()) {// 磅 lbs
			weightUnit = getResources().getString(R.string.unit_lbs);
			sodiumUnit =getResources().getString(R.string.unit_mEqL);
			// Converts pounds to kg: 154 lbs × 0.4545 ≈ 70 kg.
			weightFactor = 0.45454544f;
		} else {// Kg
			weightUnit = getResources().getString(R.string.unit_kg);// 体重单位：kg
			sodiumUnit = getResources().getString(R.string.unit_mmolL);
			weightFactor = 1.0f;
		}

		weightUnitView.setText(weightUnit);
		sodiumUnitView.setText(sodiumUnit);
	}

	private TextWatcher textWatcher = new CALCU_071$1(this);

	@Override
	protected final void updateResults() {
		if (TextUtils.isEmpty(weightInput.getText()) || TextUtils.isEmpty(sodiumInput.getText())) {
			String str = getResources().getString(R.string.calcu_071_result);
			resultView.setText(str);
			return;
		}

		float weight, sodium;
		try {
			weight = Float.parseFloat(weightInput.getText().toString());
			sodium = Float.parseFloat(sodiumInput.getText().toString());
		} catch (NumberFormatException e) {
			// incomplete input such as "." or "-"
			resultView.setText(getResources().getString(R.string.calcu_071_result));
			return;
		}

		long fluid = ((CalcuListAdapter) fluidList.getAdapter()).getSelectedId();

		float totalBodyWater = 0f;// 总体液量
		{// 公式： 系数 x 体重（kg），系数由年龄和性别决定

			// Coefficient table: age 2 gives 0.5, or 0.45 for gender 1; age 1 gives 0.6, or 0.5
			// for gender 1; age 0 gives 0.6 for any gender. Any other age keeps 0, which leaves
			// body water at 0 and the divisor at 1.
			if (age == 2) {
				totalBodyWater = 0.5f;
				if (gender == 1) {
					totalBodyWater = 0.45f;
				}
			}
			if (age == 1) {
				totalBodyWater = 0.6f;
				if (gender == 1) {
					totalBodyWater = 0.5f;
				}
			}
			if (age == 0) {
				totalBodyWater = 0.6f;
			}
            // Example: 70 kg, age 1, gender 0 gives 0.6 × 70 = 42.
            totalBodyWater = totalBodyWater * (weight * weightFactor);
		}

		float fluidSodium = 0f;// 液体钠
		{// 公式： NaCl 3%: 513 mmol/L 0.9% NaCl : 154 mmol/L 0.45% NaCl : 77 mmol/L LR :
			// 130 mmol/L

			if (fluid == 0) {// 3%NaCl
				fluidSodium = 513.0f;
			}
			if (fluid == 1) {// 0.9%NaCl
				fluidSodium = 154.0f;
			}
			if (fluid == 2) {// LR
				fluidSodium = 130.0f;
			}
			if (fluid == 3) {// 0.45%NaCl
				fluidSodium = 77.0f;
			}
		}

		// Runs on each text change; the result goes back to its placeholder, and a warning opens
		// unless one is still showing. Sodium equal to the fluid's would change nothing (and
		// divide by zero below). With no matching fluid id, fluidSodium is 0 and any sodium lands
		// here.
		if (sodium >= fluidSodium) {
			resultView.setText(getResources().getString(R.string.calcu_071_result));
			// updateResults runs on every keystroke, so a dialog opens only when none exists or
			// the last one has been dismissed.
			if (warningDialog == null || !warningDialog.isShowing()) {
				warningDialog = new AlertDialog.Builder(getActivity()).setTitle("提示")
						.setMessage("Choose a different fluid: your patient's serum sodium is not below the fluid's sodium!")
						.setPositiveButton("确定", null).show();
			}
		} else {

			// 公式：Predicted delta Na+ = [(fluid Na+) - (current serum Na+)] / (TBW volume + 1)
            float predictValue = (fluidSodium - sodium) / (totalBodyWater + 1.0f);

            // This branch is reached only with sodium below fluidSodium. Example: 3% NaCl (513),
            // sodium 120, body water 42: change per litre = 393 / 43 ≈ 9.14; n12 = 12 / 9.14 / 24
            // × 1000 ≈ 54.7, rounded to 55; n24 is 109 and n48 is 219.
            float n12 = Math.round((12.0f/ predictValue / 24.0f) * 1000.0f);
            float n24 = Math.round((24.0f / predictValue / 24.0f)* 1000f);
            float n48 = Math.round((48.0f / predictValue / 24.0f)* 1000f);

			String tempStr = getResources().getString(R.string.calcu_071_final_result);
			// Math.round yields ints that are widened back to float, so the template receives
			// whole-valued floats in the order 12, 24, 48.
			String str = String.format(tempStr, n12, n24, n48);
			resultView.setText(str);
		}
	}
}
