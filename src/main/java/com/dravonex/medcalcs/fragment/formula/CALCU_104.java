/*
 * Computes post-test probability from a pre-test percent and a likelihood ratio. One TextWatcher
 * on both fields calls updateResults after every edit. updateResults rebuilds the single result
 * label from its resource prefix. It appends a percent only when both fields hold non-negative
 * numbers.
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

import com.dravonex.medcalcs.R;

import unnamed.AdUtil;

public class CALCU_104 extends CalcuBaseFragment {
	
	private EditText preTestEdit;
	private EditText likelihoodRatioEdit;
	/**
	 * Always holds the prefix from calcu_104_tv_result, followed by the percent once a result
	 * exists.
	 */
	private TextView resultText;
	


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.calcu_104, container, false);

		preTestEdit = (EditText) view.findViewById(R.id.et_pre_test);
		likelihoodRatioEdit = (EditText) view.findViewById(R.id.et_likelihood_ratio);
		resultText = (TextView) view.findViewById(R.id.tv_result_1);
		resultText.setText(getText(R.string.calcu_104_tv_result));
		

		/* 输入改变操作 */
		preTestEdit.addTextChangedListener(textWatcher);
		
		/* 输入改变操作 */
		likelihoodRatioEdit.addTextChangedListener(textWatcher);

		return view;
	}


	/**
	 * Created as a field initializer, so both fields get this same instance in onCreateView.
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
		
		String resultStart = getText(R.string.calcu_104_tv_result).toString();
		
		String preS = preTestEdit.getText().toString();
		String likeS = likelihoodRatioEdit.getText().toString();
		
		// If either field is empty, the label goes back to its bare prefix, so a stale result is
		// not left showing.
		if (TextUtils.isEmpty(preS) || TextUtils.isEmpty(likeS)) {
			resultText.setText(resultStart);
			return;
		}

		
		/* 检测前患病率 */
		if (TextUtils.isEmpty(preS) || AdUtil.parseFloatOrDefault(preS) < 0) {
			resultText.setText(resultStart);
			return;

		} 

		// Converts the typed percent to a fraction, so 20 becomes 0.2.
		float preTest = Float.parseFloat(preS) / 100f;
		
		/* 似然比 */
		if (TextUtils.isEmpty(likeS) || AdUtil.parseFloatOrDefault(likeS) < 0) {
			resultText.setText(resultStart);
			return;

		} 
		
		// Ratios below 1, such as 0.5, are accepted as well as whole ones.
		float likeRatio = Float.parseFloat(likeS);

		// Pre-test odds are multiplied by the ratio, then turned back into a probability; both
		// parts are multiplied by (1 - preTest), so a pre-test value of 100 gives 100% (for a ratio
		// above 0). For example, 20% with ratio 4 gives 0.8 / (0.8 + 0.8) = 50%.
		float testResult = (preTest * likeRatio) / (preTest * likeRatio + 1f - preTest);
		
		String percent = getResources().getString(R.string.unit_percent);
		
		// Rounded to two decimals, unlike the one decimal of the related calculator. A pre-test
		// value or ratio of 0 shows 0.0%.
		resultText.setText(resultStart + String.valueOf(AdUtil.roundToDecimals(testResult * 100f, 2)) + percent);
	};
	
	
	
	
}
