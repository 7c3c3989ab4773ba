/*
 * Turns a body weight into three fluid figures and refreshes them on every edit of the weight
 * field. The unit switch is preset from the default_units preference and picks a weight factor in
 * updateUnit, which then calls updateResults; the TextWatcher calls updateResults directly.
 * updateResults converts the weight to kilograms and derives a banded maintenance figure. It
 * writes that figure, 1.5 times that figure, and 20 times the kilograms into the three output
 * fields.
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

import unnamed.AppSettings;
import unnamed.SwitchListener;

public class CALCU_045 extends CalcuBaseFragment {

	private SwitchButton unitSwitch;
	/**
	 * Multiplied into the entered weight to give kilograms: 0.45454544 when the left (lbs)
	 * position is selected, 1 for kg.
	 */
	private float weightFactor;
	private EditText weightEdit ;
	private String weightUnitLabel;
	private TextView weightUnitView;
	/**
	 * These three fields are outputs only. updateResults writes all three and clears them together
	 * whenever the weight is empty or cannot be parsed.
	 */
	private EditText fluidsView;
    private EditText fluidsPedsView;
    private EditText bolusView;

	 private TextWatcher textWatcher = new TextWatcher() {  
	        public void onTextChanged(CharSequence s, int start, int before,  
	                int count) {   
	        	   
	        }  
	  
	        public void beforeTextChanged(CharSequence s, int start, int count,  
	                int after) {  
	        	
	        }  
	  
	        public void afterTextChanged(Editable s) {  
	        	updateResults();
	        }  
	    } ;  
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.calcu_045, container, false);
		
		unitSwitch = (SwitchButton)view.findViewById(R.id.calcu_045_sb_unit);
		unitSwitch.setSelectedValue(AppSettings.preferences.getInt("default_units", 1));
		weightEdit = (EditText)view.findViewById(R.id.calcu_045_et_weight);
		weightUnitView = (TextView)view.findViewById(R.id.calcu_045_tv_weight_unit);
		fluidsView = (EditText)view.findViewById(R.id.calcu_045_et_maintenance_fluids);
		fluidsPedsView = (EditText)view.findViewById(R.id.calcu_045_et_maintenance_fluids_peds);
		bolusView = (EditText)view.findViewById(R.id.calcu_045_et_pediatric_fluid_bolus);
		
		// Sets the label and factor before the first calculation and before the listeners are
		// attached.
		updateUnit();

		// 监听
		unitSwitch.setOnClickSBListener(new SwitchListener() {
			public void onSwitch() {
				updateUnit();
			}
		});
		weightEdit.addTextChangedListener(textWatcher);

		return view;
	}
	
	final void updateUnit() {
		
		if (unitSwitch.isLeftSelected() ) {
			weightFactor = 0.45454544f;
			weightUnitLabel =  getResources().getString(R.string.unit_lbs);
		} else {
			weightFactor = 1;
			weightUnitLabel = getResources().getString(R.string.unit_kg);
		}
		weightUnitView.setText(weightUnitLabel);
		updateResults();
	}
	
	@Override
	protected final void updateResults() {
		
		if (TextUtils.isEmpty(weightEdit.getText() ) ) {
			//empty
			fluidsView.setText("");
			fluidsPedsView.setText("");
			bolusView.setText("");
		} else {
			
			float weight;
			try {
				weight = Float.parseFloat(weightEdit.getText().toString());
			} catch (NumberFormatException e) {
				// incomplete input such as "." clears the outputs as an empty field does
				fluidsView.setText("");
				fluidsPedsView.setText("");
				bolusView.setText("");
				return;
			}
			int maintenanceFluids = 0;
			int  maintenanceFluidsPeds = 0;
			float weightKg = weightFactor * weight;
			
			// Banded rule on kilograms. Up to 10 kg it is 4 per whole kilogram, and the cast
			// truncates first, so 8.7 kg gives 4*8 = 32. From 10 to 20 kg it is 40 plus 2 per
			// kilogram over 10, so 15 kg gives 50. Above 20 kg it is 60 plus 1 per kilogram over
			// 20, so 25 kg gives 65.
			if(weightKg <=10 ) {
				maintenanceFluids = 4*(int)weightKg;
			} else if ( weightKg >10 && weightKg <=20 ) {
				maintenanceFluids = (int)(40 + 2*(weightKg-10))  ;
			}else if(weightKg>20) {
				maintenanceFluids = (int)(60+ (weightKg-20));
			}
			
			// The second output is 1.5 times the banded figure, rounded, so 50 becomes 75.
			maintenanceFluidsPeds = Math.round(maintenanceFluids * 1.5f);
			// The third output is 20 per kilogram, rounded, so 15 kg gives 300.
			int bolus = Math.round(20 * weightKg );
			
			fluidsView.setText(String.valueOf(maintenanceFluids));
			fluidsPedsView.setText(""+maintenanceFluidsPeds);
			bolusView.setText(""+bolus );
		}
	}
	
}
