/*
 * Computes a free-water deficit from weight, measured sodium and target sodium, with a coefficient
 * chosen from two switches. Text watchers on the three inputs and listeners on the switches all
 * end in updateResults. updateResults shows a blank template until every field parses, then
 * formats the rounded result with the volume unit. updateUnits sets the unit labels and the weight
 * multiplier from the unit switch and then recomputes, so a unit change takes effect at once.
 * sexValue and ageValue change only in switch callbacks and are read on every recomputation.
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

public class CALCU_031 extends CalcuBaseFragment 
{
	/**
	 * Set from ageSwitch; only 0, 1 and 2 select a coefficient in updateResults.
	 */
	int ageValue;
	private float coefficient;
	/**
	 * Multiplies the entered weight before it is passed to computeDeficit as the weight; it is 1
	 * when the kg side is selected.
	 */
	private float unitFactor;
	private String weightUnitText,sodiumUnitText,volumeUnitText;
	private SwitchButton unitSwitch;
	SwitchButton sexSwitch,ageSwitch;
	private EditText weightInput,serumNaInput,desiredNaInput;
	private TextView weightUnitView,serumNaUnitView,desiredNaUnitView,deficitResultView;
	int sexValue;
	
	/**
	 * One watcher is shared by all three inputs, so an edit in any field recomputes from all
	 * three.
	 */
	private TextWatcher textWatcher = new TextWatcher(){
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {}

		@Override
		public void afterTextChanged(Editable s) {
			updateResults();
		}
	};
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.calcu_031, container, false);
		unitSwitch = (SwitchButton)view.findViewById(R.id.calcu_031_sb_unit);
		// Starts from the stored default_units setting, or 1 when none is stored.
		unitSwitch.setSelectedValue(AppSettings.preferences.getInt("default_units", 1));
		sexSwitch = (SwitchButton)view.findViewById(R.id.calcu_031_sb_sex);
		ageSwitch = (SwitchButton)view.findViewById(R.id.calcu_031_sb_age);
		
		weightInput = (EditText)view.findViewById(R.id.calcu_031_et_normal_pt_weight);
		weightUnitView = (TextView)view.findViewById(R.id.calcu_031_tv_normal_pt_weight_unit);
		
		serumNaInput = (EditText)view.findViewById(R.id.calcu_031_et_serum_na);
		serumNaUnitView = (TextView)view.findViewById(R.id.calcu_031_tv_serum_na_unit);
		
		desiredNaInput = (EditText)view.findViewById(R.id.calcu_031_et_desired_na);
		desiredNaUnitView = (TextView)view.findViewById(R.id.calcu_031_tv_desired_na_unit);
		
		deficitResultView = (TextView)view.findViewById(R.id.calcu_031_tv_water_deficit_result);
		// Runs once after every view is found, because it writes the unit labels and then calls
		// updateResults, which reads all three inputs; they are still empty here, so the blank
		// template shows.
		updateUnits();
		unitSwitch.setOnClickSBListener(new SwitchListener() {
				@Override
				public final void onSwitch() {
					updateUnits();
				}});

		sexSwitch.setOnClickSBListener(new SwitchListener() {
			@Override
			public final void onSwitch() {
				sexValue = sexSwitch.getCurValue();
				updateResults();
			}
		});
		
		ageSwitch.setOnClickSBListener(new SwitchListener() {
			@Override
			public final void onSwitch() {
				ageValue = ageSwitch.getCurValue();
				updateResults();
			}
		});

		weightInput.addTextChangedListener(textWatcher);
		serumNaInput.addTextChangedListener(textWatcher);
		desiredNaInput.addTextChangedListener(textWatcher);
		
		return view;
	}

    final void updateUnits()
    {
        if(unitSwitch.isLeftSelected()){
            weightUnitText = getResources().getString(R.string.unit_lbs);
            sodiumUnitText = getResources().getString(R.string.unit_mEqL);
            volumeUnitText = getResources().getString(R.string.unit_L);
            // For example, 154 entered in lbs becomes about 70 before the deficit formula uses it.
            unitFactor = 0.45454544F;
        }
        else{
            weightUnitText = getResources().getString(R.string.unit_kg);
            sodiumUnitText = getResources().getString(R.string.unit_mmolL);
            volumeUnitText = getResources().getString(R.string.unit_L);
            unitFactor = 1F;
        }
        weightUnitView.setText(weightUnitText);
        serumNaUnitView.setText(sodiumUnitText);
        desiredNaUnitView.setText(sodiumUnitText);
        
        updateResults();
    }

	@Override
	protected final void updateResults()
	{
		// If any field is empty, both format slots are filled with empty strings.
		if(TextUtils.isEmpty(weightInput.getText()) || TextUtils.isEmpty(serumNaInput.getText()) || TextUtils.isEmpty(desiredNaInput.getText())){
			String deficitResultText = String.format(getResources().getString(R.string.calcu_031_tv_water_deficit_result), "","");
	        deficitResultView.setText(deficitResultText);
		}
		else{
			// Coefficient table: age 0 gives 0.6 for either sex; age 1 gives 0.5 for sex 1 and 0.6
			// otherwise; age 2 gives 0.45 for sex 1 and 0.5 otherwise.
			if(ageValue == 2){
	        	if(sexValue == 1){
	        		coefficient = 0.45F;
	        	}
	        	else{
	        		coefficient = 0.5F;
	        	}
	        }
			if(ageValue ==1){
				if(sexValue == 1){
					coefficient = 0.5F;
				}
				else{
					coefficient = 0.6F;
				}
	        }
			if(ageValue ==0){
				coefficient = 0.6F;
			}
			
			float weight, serumNa, desiredNa;
			try {
				weight = Float.parseFloat(weightInput.getText().toString());
				serumNa = Float.parseFloat(serumNaInput.getText().toString());
				desiredNa = Float.parseFloat(desiredNaInput.getText().toString());
			} catch (NumberFormatException e) {
				// incomplete input such as "." shows the template as an empty field does
				deficitResultView.setText(String.format(getResources().getString(R.string.calcu_031_tv_water_deficit_result), "",""));
				return;
			}
			// The format string takes the rounded deficit and the volume unit as its two
			// arguments.
			String deficitResultText = String.format(getResources().getString(R.string.calcu_031_tv_water_deficit_result), computeDeficit(coefficient, unitFactor * weight , serumNa, desiredNa),volumeUnitText);
			deficitResultView.setText(deficitResultText);
		}
	}

	// water deficit rounded to one decimal place
	private static float computeDeficit(float coefficient, float weightKG, float serumNa, float desiredNa){
		// Worked example: serum 150, desired 140, coefficient 0.6 and weight 70 give (150/140 - 1)
		// * 0.6 * 70 = 3.0. A serum value below the desired one gives a negative result, and a
		// desired value of 0 does not throw, because float division yields infinity or NaN.
		float deficit = (serumNa / desiredNa - 1.0F) * coefficient * weightKG ;
		return AdUtil.roundToDecimals(deficit, 1);
	}
	
}
