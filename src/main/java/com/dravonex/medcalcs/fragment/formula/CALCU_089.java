/*
 * Computes the pulse pressure variation from the highest and lowest systolic and diastolic
 * readings. onCreateView binds the four pressure inputs and the result line. A single TextWatcher
 * then recalculates on every edit, showing a whole-number percentage once all four values are
 * positive.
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

import com.dravonex.medcalcs.R;

import unnamed.AdUtil;

/**
 * 脉压变异率 = (最大脉压 - 最小脉压) / [(最大脉压 + 最小脉压) / 2] × 100%
 */
public class CALCU_089 extends CalcuBaseFragment {
	
	/**
	 * This field and the next three hold the maximum and minimum systolic and diastolic pressures;
	 * each systolic value is paired with the diastolic value of the same rank.
	 */
	private EditText maxSystolic;
	private EditText minSystolic;
	private EditText maxDiastolic;
	private EditText minDiastolic;
	
	private TextView result;
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * The result starts as its bare title, and the same watcher is added to all four inputs.
	 */
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.calcu_089, container, false);
		maxSystolic = (EditText) view.findViewById(R.id.calcu_089_et_Maximum_Systolic_BP);
		minSystolic = (EditText) view.findViewById(R.id.calcu_089_et_Minimum_Systolic_BP);
		maxDiastolic = (EditText) view.findViewById(R.id.calcu_089_et_Maximum_Diastolic_BP);
		minDiastolic = (EditText) view.findViewById(R.id.calcu_089_et_Minimum_Diastolic_BP);
		result = (TextView) view.findViewById(R.id.calcu_089_tv_result);
		result.setText(R.string.calcu_089_tv_result);
		
		maxSystolic.addTextChangedListener(textWatcher);
		minSystolic.addTextChangedListener(textWatcher);
		maxDiastolic.addTextChangedListener(textWatcher);
		minDiastolic.addTextChangedListener(textWatcher);
		
		return view;
	}

	public void onDestroy() {
		super.onDestroy();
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

	@Override
	protected final void updateResults() {
		// Zero decimals, and the int cast below removes any trailing fraction from the rounded
		// value.
		int decimals = 0;
		String resultTitle = this.getText(R.string.calcu_089_tv_result).toString();
		
		float maxSValue = AdUtil.parseFloatOrDefault(maxSystolic.getText().toString());
		float minSValue = AdUtil.parseFloatOrDefault(minSystolic.getText().toString());
		float maxDValue = AdUtil.parseFloatOrDefault(maxDiastolic.getText().toString());
		float minDValue = AdUtil.parseFloatOrDefault(minDiastolic.getText().toString());
		
		// Any non-positive input clears the value so that only the title shows.
		if(maxSValue <= 0 || minSValue <= 0|| maxDValue <= 0 || minDValue <= 0) {
			result.setText(resultTitle);
			return;
		}
		
		// The pulse pressures of the maximum pair and of the minimum pair. For example, 120/80 and
		// 110/80 give 40 and 30.
		float maxPulsePressure = maxSValue - maxDValue;
		float minPulsePressure = minSValue - minDValue;
		
		// If the minimum pair has the larger pulse pressure, the difference and the rate come out
		// negative.
		float difference = maxPulsePressure - minPulsePressure;
		
		// Continuing the example, the difference of 10 is divided by the mean of 35 and multiplied
		// by 100, giving about 28.6 percent, which is shown with no decimals.
		float rate = difference/((maxPulsePressure+minPulsePressure)/2) * 100;
		
		result.setText(resultTitle + (int) AdUtil.roundToDecimals(rate, decimals) + this.getText(R.string.unit_percent));
	}
}
