/*
 * Computes a fractional excretion percentage from four lab entries as urine Na × serum Cr × 100 ÷
 * (serum Na × urine Cr), passes it through AdUtil.roundToDecimals with 2 and formats it into the
 * result view. onCreateView binds the views, sets the unit switch from the "default_units"
 * preference and calls updateUnitLabels, which fills the unit labels and then calls updateResults.
 * The shared TextWatcher and the switch listener both end in updateResults, so every edit or unit
 * change recomputes from all four fields.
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
 * 尿钠排泄分数（FRNa%）
 * 
 */
public class CALCU_027 extends CalcuBaseFragment{

	private SwitchButton calcu_027_sb_unit;
	private EditText calcu_027_et_serum_na;
	private EditText calcu_027_et_urine_na;
	private EditText calcu_027_et_serum_cr;
	private EditText calcu_027_et_urine_cr;
	private TextView calcu_027_tv_serum_na_unit;
	private TextView calcu_027_tv_urine_na_unit;
	private TextView calcu_027_tv_serum_cr_unit;
	private TextView calcu_027_tv_urine_cr_unit;
	private TextView calcu_027_tv_fena_result;
	private String naUnit;
	private String crUnit;
	private String unit_percent;
	/**
	 * Shared by all four inputs; afterTextChanged recomputes from every field's current text, so
	 * it does not matter which field fired.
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
		View view = inflater.inflate(R.layout.calcu_027, container,false);
		
		calcu_027_sb_unit = (SwitchButton) view.findViewById(R.id.calcu_027_sb_unit);
		calcu_027_sb_unit.setSelectedValue(AppSettings.preferences.getInt("default_units", 1));

		calcu_027_et_serum_na = (EditText) view.findViewById(R.id.calcu_027_et_serum_na);
		calcu_027_tv_serum_na_unit = (TextView) view.findViewById(R.id.calcu_027_tv_serum_na_unit);
		calcu_027_et_urine_na = (EditText) view.findViewById(R.id.calcu_027_et_urine_na);
		calcu_027_tv_urine_na_unit = (TextView) view.findViewById(R.id.calcu_027_tv_urine_na_unit);
		calcu_027_et_serum_cr = (EditText) view.findViewById(R.id.calcu_027_et_serum_cr);
		calcu_027_tv_serum_cr_unit = (TextView) view.findViewById(R.id.calcu_027_tv_serum_cr_unit);
		calcu_027_et_urine_cr = (EditText) view.findViewById(R.id.calcu_027_et_urine_cr);
		calcu_027_tv_urine_cr_unit = (TextView) view.findViewById(R.id.calcu_027_tv_urine_cr_unit);

		calcu_027_tv_fena_result = (TextView) view.findViewById(R.id.calcu_027_tv_fena_result);
		// Must come after every view is bound, because it writes all four unit labels and its
		// updateResults call reads all four inputs and the result view.
		updateUnitLabels();
		
		calcu_027_sb_unit.setOnClickSBListener(new SwitchListener(){

			@Override
			public void onSwitch() {
				updateUnitLabels();
			}});
		
		calcu_027_et_serum_na.addTextChangedListener(textWatcher);
		calcu_027_et_urine_na.addTextChangedListener(textWatcher);
		calcu_027_et_serum_cr.addTextChangedListener(textWatcher);
		calcu_027_et_urine_cr.addTextChangedListener(textWatcher);
		return view;
	}
	
	final void updateUnitLabels()
    {
		// Only the labels change, and entered numbers are not converted. Both Na fields take
		// naUnit and both Cr fields take crUnit, so the units cancel in the ratio and the result
		// stays the same.
		if (calcu_027_sb_unit.isLeftSelected()) {  // conventional units
            naUnit = this.getResources().getString(R.string.unit_mEqL);
            crUnit = this.getResources().getString(R.string.unit_mgdL);
        } else { 				// SI units
        	naUnit = this.getResources().getString(R.string.unit_mmolL);
            crUnit = this.getResources().getString(R.string.unit_umolL);
        }
		calcu_027_tv_serum_na_unit.setText(naUnit);
		calcu_027_tv_urine_na_unit.setText(naUnit);
		calcu_027_tv_serum_cr_unit.setText(crUnit);
		calcu_027_tv_urine_cr_unit.setText(crUnit);
		updateResults();
    }

	@Override
	protected final void updateResults() {
		// Emptiness is the only check here, so each non-empty field must still hold text that
		// Float.parseFloat accepts.
		if (!TextUtils.isEmpty(calcu_027_et_serum_na.getText()) && !TextUtils.isEmpty(calcu_027_et_urine_na.getText())
				 && !TextUtils.isEmpty(calcu_027_et_serum_cr.getText()) && !TextUtils.isEmpty(calcu_027_et_urine_cr.getText())) {
			float serumNaValue = Float.parseFloat(calcu_027_et_serum_na.getText().toString());
			float urineNaValue = Float.parseFloat(calcu_027_et_urine_na.getText().toString());
			float serumCrValue = Float.parseFloat(calcu_027_et_serum_cr.getText().toString());
			float urineCrValue = Float.parseFloat(calcu_027_et_urine_cr.getText().toString());
			// Example: urine Na 20, serum Cr 2, serum Na 140 and urine Cr 100 give 4000 ÷ 14000 ≈
			// 0.286 before rounding. A zero serum Na or urine Cr gives Infinity or NaN from float
			// division, not an exception.
			float fena = (urineNaValue*serumCrValue*100)/(serumNaValue*urineCrValue);
			fena = AdUtil.roundToDecimals(fena, 2);
			unit_percent = this.getResources().getString(R.string.unit_percent);
            String description =  String.format(this.getResources().getString(R.string.calcu_027_fena_result), fena,unit_percent);
            calcu_027_tv_fena_result.setText(description);
		}else{
			// Shown when any input is empty, replacing an earlier result.
			String description =  this.getResources().getString(R.string.calcu_027_fena_text);
            calcu_027_tv_fena_result.setText(description);
		}
		
	}
}
