/*
 * Computes a fractional excretion percentage for urea as urine urea × serum Cr × 100 ÷ (serum BUN
 * × urine Cr), passes it through AdUtil.roundToDecimals with 2 and formats it with a percent sign
 * into the result view. onCreateView binds the views, seeds the unit switch from the
 * "default_units" preference and calls updateUnitLabels, which sets the labels and then calls
 * updateResults. One TextWatcher on all four inputs and the switch listener both lead to
 * updateResults. That method shows either the computed value or, when any field is empty, a prompt
 * text.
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
import unnamed.AppSettings;
import unnamed.SwitchListener;

/**
 * 尿素排泄分数（FEUrea%）
 * 
 */
public class CALCU_028 extends CalcuBaseFragment{

	private SwitchButton calcu_028_sb_unit;
	private EditText calcu_028_et_serum_bun;
	private EditText calcu_028_et_urine_urea;
	private EditText calcu_028_et_serum_cr;
	private EditText calcu_028_et_urine_cr;
	private TextView calcu_028_tv_serum_bun_unit;
	private TextView calcu_028_tv_urine_urea_unit;
	private TextView calcu_028_tv_serum_cr_unit;
	private TextView calcu_028_tv_urine_cr_unit;
	private TextView calcu_028_tv_feurea_result;
	private String ureaUnit;
	private String crUnit;
	private String unit_percent;
	/**
	 * afterTextChanged fires on any change to any of the four fields, including clearing one, and
	 * always recomputes from all of them.
	 */
	private TextWatcher textWatcher = new TextWatcher() {
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			
		}
		
		@Override
		public void afterTextChanged(Editable s) {
			updateResults();
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.calcu_028, container,false);
		
		calcu_028_sb_unit = (SwitchButton) view.findViewById(R.id.calcu_028_sb_unit);
		calcu_028_sb_unit.setSelectedValue(AppSettings.preferences.getInt("default_units", 1));

		calcu_028_et_serum_bun = (EditText) view.findViewById(R.id.calcu_028_et_serum_bun);
		calcu_028_tv_serum_bun_unit = (TextView) view.findViewById(R.id.calcu_028_tv_serum_bun_unit);
		calcu_028_et_urine_urea = (EditText) view.findViewById(R.id.calcu_028_et_urine_urea);
		calcu_028_tv_urine_urea_unit = (TextView) view.findViewById(R.id.calcu_028_tv_urine_urea_unit);
		calcu_028_et_serum_cr = (EditText) view.findViewById(R.id.calcu_028_et_serum_cr);
		calcu_028_tv_serum_cr_unit = (TextView) view.findViewById(R.id.calcu_028_tv_serum_cr_unit);
		calcu_028_et_urine_cr = (EditText) view.findViewById(R.id.calcu_028_et_urine_cr);
		calcu_028_tv_urine_cr_unit = (TextView) view.findViewById(R.id.calcu_028_tv_urine_cr_unit);

		calcu_028_tv_feurea_result = (TextView) view.findViewById(R.id.calcu_028_tv_feurea_result);
		// Called only once the result view is bound, because updateResults writes to it and reads
		// all four inputs.
		updateUnitLabels();
		
		calcu_028_sb_unit.setOnClickSBListener(new SwitchListener(){

			@Override
			public void onSwitch() {
				updateUnitLabels();
			}});
		
		calcu_028_et_serum_bun.addTextChangedListener(textWatcher);
		calcu_028_et_urine_urea.addTextChangedListener(textWatcher);
		calcu_028_et_serum_cr.addTextChangedListener(textWatcher);
		calcu_028_et_urine_cr.addTextChangedListener(textWatcher);
		return view;
	}
	
	final void updateUnitLabels()
    {
		// Both the bun and urea labels take ureaUnit, and both creatinine labels take crUnit. Each
		// ratio pair therefore shares a unit, and the switch leaves the result unchanged.
		if (calcu_028_sb_unit.isLeftSelected()) {  // conventional units
            ureaUnit = this.getResources().getString(R.string.unit_mEqL);
            crUnit = this.getResources().getString(R.string.unit_mgdL);
        } else { 				// SI units
        	ureaUnit = this.getResources().getString(R.string.unit_mmolL);
            crUnit = this.getResources().getString(R.string.unit_umolL);
        }
		calcu_028_tv_serum_bun_unit.setText(ureaUnit);
		calcu_028_tv_urine_urea_unit.setText(ureaUnit);
		calcu_028_tv_serum_cr_unit.setText(crUnit);
		calcu_028_tv_urine_cr_unit.setText(crUnit);
		// Recomputing here keeps the result view current after a unit toggle. On the first call,
		// from onCreateView, it puts the prompt text in place.
		updateResults();
    }

	@Override
	protected final void updateResults() {
		// All four fields must be non-empty; beyond that the text is parsed with Float.parseFloat
		// as entered.
		if (!TextUtils.isEmpty(calcu_028_et_serum_bun.getText()) && !TextUtils.isEmpty(calcu_028_et_urine_urea.getText())
				 && !TextUtils.isEmpty(calcu_028_et_serum_cr.getText()) && !TextUtils.isEmpty(calcu_028_et_urine_cr.getText())) {
			float serumBunValue = Float.parseFloat(calcu_028_et_serum_bun.getText().toString());
			float urineUreaValue = Float.parseFloat(calcu_028_et_urine_urea.getText().toString());
			float serumCrValue = Float.parseFloat(calcu_028_et_serum_cr.getText().toString());
			float urineCrValue = Float.parseFloat(calcu_028_et_urine_cr.getText().toString());
			// Example: urine urea 300, serum Cr 1.5, serum BUN 30 and urine Cr 90 give 45000 ÷
			// 2700 ≈ 16.67. A zero serum BUN or urine Cr gives Infinity or NaN from float division
			// rather than an exception.
			float feUrea = (urineUreaValue*serumCrValue*100)/(serumBunValue*urineCrValue);
			feUrea = AdUtil.roundToDecimals(feUrea, 2);
			// Fetched again on every computation and passed as the second format argument, after
			// the number.
			unit_percent = this.getResources().getString(R.string.unit_percent);
            String description =  String.format(this.getResources().getString(R.string.calcu_028_feurea_result), feUrea,unit_percent);
            calcu_028_tv_feurea_result.setText(description);
		}else{
			// Any empty field replaces the previous result with this prompt text.
			String description =  this.getResources().getString(R.string.calcu_028_feurea_text);
            calcu_028_tv_feurea_result.setText(description);
		}
		
	}
}
