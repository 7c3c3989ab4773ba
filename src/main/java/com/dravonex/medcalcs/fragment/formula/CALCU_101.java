/*
 * Converts between odds and probability in two linked fields. Each field's watcher calls
 * updateResults, which recomputes the other field from the one being typed in. The two typing
 * flags are set only while a watcher runs, and they tell updateResults which direction to convert.
 * They also stop the other field's watcher from starting a second conversion when its text is set
 * in code.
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

import com.dravonex.medcalcs.R;

import unnamed.AdUtil;

public class CALCU_101 extends CalcuBaseFragment {
	
	private EditText oddsRatioEdit;
	private EditText probabilityEdit;
	
	/**
	 * True only while the odds watcher is running; updateResults uses it to convert odds into
	 * probability.
	 */
	boolean oddsRatioTyping = false;
	boolean probabilityTyping = false;
	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.calcu_101, container, false);

		oddsRatioEdit = (EditText) view.findViewById(R.id.et_odds_ratio);
		probabilityEdit = (EditText) view.findViewById(R.id.et_probability);
		

		/* 输入改变操作 */
		oddsRatioEdit.addTextChangedListener(new TextWatcher() {
			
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
				
				// Setting the probability text inside updateResults fires the probability watcher
				// at once, before this one returns. Because this flag is still true there, that
				// watcher skips its own update, so the fields do not rewrite each other in a loop.
				oddsRatioTyping = true;
				if(!probabilityTyping){
					updateResults();					
				}
				oddsRatioTyping = false;
				
			}
		});
		

		/* 输入改变操作 */
		probabilityEdit.addTextChangedListener(new TextWatcher() {
			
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
				
				probabilityTyping = true;
				// Mirror of the odds watcher: while this flag is set, the odds text written by
				// updateResults does not trigger a conversion back.
				if(!oddsRatioTyping){
					updateResults();					
				}
				probabilityTyping = false;
			}
		});
		
		return view;
	}


	@Override
	protected final void updateResults(){
		
		String oddsStr = oddsRatioEdit.getText().toString();
		String probaStr = probabilityEdit.getText().toString();
		
		/* 至少输入一个值 */
		if (TextUtils.isEmpty(oddsStr) && TextUtils.isEmpty(probaStr)) {
			// With both fields empty there is nothing to convert. If only one field is empty, the
			// typing field's branch below blanks the other one.
			return;
		}
		
		/* 判断当前的输入行 */
		if(oddsRatioTyping){
			
			// Whole and decimal numbers convert. Any other text blanks the probability field.
			if (!TextUtils.isEmpty(oddsStr) && AdUtil.parseFloatOrDefault(oddsStr) >= 0) {
				
				float oddsRatio = Float.parseFloat(oddsStr);
						
				// Odds o become the percentage o / (o + 1) × 100; odds 3 give 75.0 after rounding
				// to one decimal.
				float probability = oddsRatio / (oddsRatio + 1f) * 100f;
				
				probabilityEdit.setText(String.valueOf(AdUtil.roundToDecimals(probability, 1)));
				
			} else {
				probabilityEdit.setText("");
			}
			
		}else if(probabilityTyping){

			if (!TextUtils.isEmpty(probaStr) && AdUtil.parseFloatOrDefault(probaStr) >= 0) {
				
				/* 把概率值转成0-1 */
				float probability = Float.parseFloat(probaStr) / 100;
						
				// The inverse step: 75 becomes 0.75, and 0.75 / 0.25 gives odds 3.0, rounded to
				// three decimals.
				float oddsRatio = probability / (1f - probability);

				oddsRatioEdit.setText(String.valueOf(AdUtil.roundToDecimals(oddsRatio, 3)));
				
			} else {
				oddsRatioEdit.setText("");
			}
			
		}
		
		
	};
	
	

	
	
}
