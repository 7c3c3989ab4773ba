/*
 * Computes post-test probability from pre-test probability, sensitivity and specificity, all typed
 * as percents. One shared TextWatcher on the three fields, and the result switch's listener, all
 * call updateResults. updateResults rebuilds the single result label from its resource prefix. It
 * shows only the prefix until all three fields hold non-negative numbers.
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
import unnamed.SwitchListener;

public class CALCU_103 extends CalcuBaseFragment {
	
	private EditText preTestEdit;
	private EditText sensitivityEdit;
	private EditText specificityEdit;
	private SwitchButton testResultSwitch;
	private TextView resultText;
	


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.calcu_103, container, false);

		preTestEdit = (EditText) view.findViewById(R.id.et_pre_test);
		sensitivityEdit = (EditText) view.findViewById(R.id.et_sensitivity);
		specificityEdit = (EditText) view.findViewById(R.id.et_specificity);
		testResultSwitch = (SwitchButton) view.findViewById(R.id.sb_test_result);
		// Starts on value 1, the positive-result branch. It is set before the listener is
		// attached.
		testResultSwitch.setCurValue(1);
		resultText = (TextView) view.findViewById(R.id.tv_result_1);
		resultText.setText(getText(R.string.calcu_103_tv_result));
		

		/* 输入改变操作 */
		preTestEdit.addTextChangedListener(textWatcher);
		
		/* 输入改变操作 */
		sensitivityEdit.addTextChangedListener(textWatcher);
		
		/* 输入改变操作 */
		specificityEdit.addTextChangedListener(textWatcher);

		/* 开关点击后的数值改变后操作 */
		testResultSwitch.setOnClickSBListener(new SwitchListener() {
			@Override
			public void onSwitch(){
				
				/* 触发结果计算 */
				updateResults();
				
			}
		});
		
		return view;
	}


	/**
	 * A field initializer, so it already exists when onCreateView attaches it to the three fields.
	 */
	private TextWatcher textWatcher = new TextWatcher() {
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}
		
		/* 触发结果计算 */
		@Override
		public void afterTextChanged(Editable s) {
			
			updateResults();
			
		}
	};


	@Override
	protected final void updateResults(){
		
		String resultStart = getText(R.string.calcu_103_tv_result).toString();
		
		String preS = preTestEdit.getText().toString();
		String sensS = sensitivityEdit.getText().toString();
		String specS = specificityEdit.getText().toString();
		
		// Any empty field resets the label to its bare prefix, which clears an earlier result.
		if (TextUtils.isEmpty(preS) || TextUtils.isEmpty(sensS) || TextUtils.isEmpty(specS)) {
			resultText.setText(resultStart);
			return;
		}

		
		/* 检测前患病率 */
		if (TextUtils.isEmpty(preS) || AdUtil.parseFloatOrDefault(preS) < 0) {
			resultText.setText(resultStart);
			return;

		} 

		// Whole and decimal percents pass. Any other text leaves the bare label.
		float preTest = Float.parseFloat(preS) / 100f;
		
		/* 敏感度 */
		if (TextUtils.isEmpty(sensS) || AdUtil.parseFloatOrDefault(sensS) < 0) {
			resultText.setText(resultStart);
			return;

		} 
		
		float sensitivity = Float.parseFloat(sensS) / 100f;
		
		/* 特异度 */
		if (TextUtils.isEmpty(specS)|| AdUtil.parseFloatOrDefault(specS) < 0) {
			resultText.setText(resultStart);
			return;

		}
		
		float specificity = Float.parseFloat(specS) / 100f;
		
		float testResult;
		
		// Value 0 gives disease probability after a negative test, using missed cases pre × (1 −
		// sens). For pre 10%, sens 90%, spec 80%, that is 0.01 / (0.72 + 0.01) = 1.4%.
		if (testResultSwitch.getCurValue() == 0) {
			testResult = preTest * (1f - sensitivity) / ((1f - preTest) * specificity + preTest * (1f - sensitivity));
		
		} else {
			// Any value other than 0 uses the positive-result form. With the same inputs, 0.09 /
			// (0.18 + 0.09) = 33.3%.
			testResult = preTest * sensitivity / ((1f - specificity) * (1f - preTest) + preTest * sensitivity);
		}
		

		String percent = getResources().getString(R.string.unit_percent);
		
		// The fraction is scaled to a percent, rounded to one decimal, and placed between the
		// label prefix and the unit string.
		resultText.setText(resultStart + String.valueOf(AdUtil.roundToDecimals(testResult * 100f, 1)) + percent);
		
	};
	
	
	
	
}
