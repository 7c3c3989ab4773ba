/*
 * Computes a calcium-to-creatinine clearance ratio as a percentage from a PI calcium and
 * creatinine pair and a U calcium and creatinine pair, with a unit switch that changes only the
 * displayed labels. The switch starts from the "default_units" preference, and updateUnits
 * rewrites all four unit labels whenever it is toggled. A shared TextWatcher recomputes the ratio
 * after each edit. The entered numbers are never converted, because the two calcium units and the
 * two creatinine units cancel out in the ratio.
 */
package com.dravonex.medcalcs.fragment.formula;

import android.os.Bundle;
import android.text.Editable;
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

public class CALCU_090 extends CalcuBaseFragment {
	
	/**
	 * Each input has its own unit label. Both calcium fields, like both creatinine fields, always
	 * share one unit, and the ratio depends on that.
	 */
	private EditText piCalcium;
	private TextView piCalciumUnit;
	private EditText piCreatinine;
	private TextView piCreatinineUnit;
	private EditText uCalcium;
	private TextView uCalciumUnit;
	private EditText uCreatinine;
	private TextView uCreatinineUnit;
	private TextView result;
	private SwitchButton unitSwitch;
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.calcu_090, container, false);
		
		unitSwitch = (SwitchButton) view.findViewById(R.id.sb_unit);
		// Reads the saved unit choice, with 1 used when no preference is stored.
		unitSwitch.setSelectedValue(AppSettings.preferences.getInt("default_units", 1));
		
		piCalcium = (EditText) view.findViewById(R.id.calcu_090_et_PI_Calcium);
		piCalciumUnit = (TextView) view.findViewById(R.id.calcu_090_tv_PI_Calcium_unit);
		
		piCreatinine = (EditText) view.findViewById(R.id.calcu_090_et_PI_Creatinine);
		piCreatinineUnit = (TextView) view.findViewById(R.id.calcu_090_tv_PI_Creatinine_unit);
		
		uCalcium = (EditText) view.findViewById(R.id.calcu_090_et_U_Calcium);
		uCalciumUnit = (TextView) view.findViewById(R.id.calcu_090_tv_U_Calcium_unit);
		
		uCreatinine = (EditText) view.findViewById(R.id.calcu_090_et_U_Creatinine);
		uCreatinineUnit = (TextView) view.findViewById(R.id.calcu_090_tv_U_Creatinine_unit);
		
		result = (TextView) view.findViewById(R.id.calcu_090_tv_result);
		
		// The labels are filled before the switch listener is attached, so they are correct from
		// the start.
		updateUnits();
		
		unitSwitch.setOnClickSBListener(new SwitchListener() {
			@Override
			public void onSwitch() {
				// Toggling changes only the labels; no recomputation follows, because the units
				// cancel out in the result.
				updateUnits();
			}
		});
		
		piCalcium.addTextChangedListener(textWatcher);
		piCreatinine.addTextChangedListener(textWatcher);
		uCalcium.addTextChangedListener(textWatcher);
		uCreatinine.addTextChangedListener(textWatcher);
		
		return view;
	}

	public void onDestroy() {
		super.onDestroy();
	}
	
	/**
	 * Left selected means mg/dL for both analytes. Otherwise calcium uses mmol/L and creatinine
	 * µmol/L.
	 */
	final void updateUnits() {
		String calciumUnit = null;
		String creatinineUnit = null;
		
		if(unitSwitch.isLeftSelected()) {
			calciumUnit = this.getText(R.string.unit_mgdL).toString();
			creatinineUnit = this.getText(R.string.unit_mgdL).toString();
		} else {
			calciumUnit = this.getText(R.string.unit_mmolL).toString();
			creatinineUnit = this.getText(R.string.unit_umolL).toString();
		}
		
		piCalciumUnit.setText(calciumUnit);
		piCreatinineUnit.setText(creatinineUnit);
		uCalciumUnit.setText(calciumUnit);
		uCreatinineUnit.setText(creatinineUnit);
	}
	
	private TextWatcher textWatcher = new TextWatcher() {
		
	    public void onTextChanged(CharSequence s, int start, int before, int count) {
	
	    }
	
	    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	
	    }
	
	    public void afterTextChanged(Editable s) {
	    	updateResults();
	    }
	};

	/**
	 * 血肌酐 × 尿钙 / (血钙 × 尿肌酐) × 100%
	 */
	@Override
	protected final void updateResults() {
		// Starting from the title on each call means the old value is replaced, not appended to.
		String resultTitle = this.getText(R.string.calcu_090_tv_result).toString();
		
		float piCalciumValue = AdUtil.parseFloatOrDefault(piCalcium.getText().toString());
		float piCreatinineValue = AdUtil.parseFloatOrDefault(piCreatinine.getText().toString());
		float uCalciumValue = AdUtil.parseFloatOrDefault(uCalcium.getText().toString());
		float uCreatinineValue = AdUtil.parseFloatOrDefault(uCreatinine.getText().toString());
		
		// A non-positive value in any field shows only the title and also keeps the denominator
		// non-zero.
		if(piCalciumValue <= 0 || piCreatinineValue <= 0|| uCalciumValue <= 0 || uCreatinineValue <= 0) {
			result.setText(resultTitle);
			return;
		}
		
		// For example, PI creatinine 1.0, U calcium 10, PI calcium 10 and U creatinine 100 give
		// 1.0 × 10 / (10 × 100) × 100 = 1.0 percent.
		double rateValue = piCreatinineValue*uCalciumValue/(piCalciumValue*uCreatinineValue) * 100;
		// Shown with two decimals.
		result.setText(resultTitle + AdUtil.roundToDecimals((float) rateValue, 2) + this.getText(R.string.unit_percent));
	}
}
