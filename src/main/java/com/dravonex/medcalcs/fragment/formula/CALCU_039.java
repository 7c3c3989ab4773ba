/*
 * Estimates ideal body weight from height and gender, then multiplies it by an entered
 * per-kilogram factor to give a tidal volume. Two switches set the height unit and the gender. The
 * switch listeners and a text watcher shared by both inputs all lead to updateResults.
 * updateResults reads the cached unitFactor and genderValue fields, not the switches. onCreateView
 * calls onUnitChanged and then onGenderChanged before attaching any listener, so both fields are
 * set before any input change can trigger a computation.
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
 * 计算039 [潮气量]
 * 
 */
public class CALCU_039 extends CalcuBaseFragment {
    
	//尺寸的开关
	private SwitchButton unitSwitch;
	private SwitchButton genderSwitch;
	private EditText heightInput;
	
	private TextView heightUnitView;
	
	private EditText tidalVolumeInput;
	
	private TextView idealWeightView;
	private TextView tidalVolumeResultView;

	/**
	 * Copied from genderSwitch; only values 1 and 0 produce a weight, and any other value leaves
	 * the weight at 0.
	 */
	private int genderValue;
		
	private String unitName;
	// 身高换算为英寸的系数
	private float unitFactor;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	View view = inflater.inflate(R.layout.calcu_039, container, false);
    	unitSwitch = (SwitchButton) view.findViewById(R.id.calcu_039_sb_unit);
    	// Starts from the saved units preference, or 1 when none is stored; isLeftSelected later
    	// decides between inches and centimetres.
    	unitSwitch.setSelectedValue(AppSettings.preferences.getInt("default_units", 1));
    	genderSwitch = (SwitchButton) view.findViewById(R.id.calcu_039_sb_gender);
    	
    	heightInput = (EditText) view.findViewById(R.id.calcu_039_et_height);
    	heightUnitView = (TextView) view.findViewById(R.id.calcu_039_tv_height_unit);
    	
        tidalVolumeInput = (EditText) view.findViewById(R.id.calcu_039_et_desired_tidal_volume);
        view.findViewById(R.id.calcu_039_tv_desired_tidal_volume_unit);
        
    	idealWeightView = (TextView) view.findViewById(R.id.calcu_039_tv_ideal_body_weight_result);
    	tidalVolumeResultView = (TextView) view.findViewById(R.id.calcu_039_tv_tidal_volume_per_kg_result);

		unitName = getResources().getString(R.string.unit_inches);
		getResources().getString(R.string.unit_mLkg);
    	onUnitChanged();
    	onGenderChanged();
    	unitSwitch.setOnClickSBListener(new SwitchListener() {			
			@Override
			public void onSwitch() {
				onUnitChanged();
			}
		});
    	
    	genderSwitch.setOnClickSBListener(new SwitchListener() {			
			@Override
			public void onSwitch() {
				onGenderChanged();
			}
		});    	
    	
    	heightInput.addTextChangedListener(textWatcher);
    	tidalVolumeInput.addTextChangedListener(textWatcher);    	
    
        return view;
    }
        
    /**
     * Field initializer, so the watcher exists before onCreateView attaches it; only
     * afterTextChanged acts, recomputing after every edit of either input.
     */
    private TextWatcher textWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			
		}

		@Override
		public void afterTextChanged(Editable s) {
			updateResults();			
		}    	
    };
     
    /**
     * In the left position height is read as inches (factor 1); otherwise it is read as
     * centimetres, and 0.394 converts it, so 175 becomes about 68.95. The unit label is updated
     * before recomputing.
     */
    final void onUnitChanged() {    	    	
    	if (unitSwitch.isLeftSelected()) {
    		unitName = getResources().getString(R.string.unit_inches);
    		getResources().getString(R.string.unit_mLkg);
    		unitFactor = 1;
    	} else {
    		unitName = getResources().getString(R.string.unit_cm);
    		getResources().getString(R.string.unit_mLkg);
    		unitFactor = (float) 0.394;
    	}

    	heightUnitView.setText(unitName);    	
    	
    	updateResults();
    }
    
    final void onGenderChanged() {
    	genderValue = genderSwitch.getCurValue();
    	updateResults();    	
    }
    
    @Override
    protected final void updateResults() {
    	// Both inputs must hold text; otherwise the previous results stay on screen unchanged.
    	if (TextUtils.isEmpty(heightInput.getText()) 
        		|| TextUtils.isEmpty(tidalVolumeInput.getText())) {
    		return;
    	}
    	
    	float height, tidalVolumeFactor;
    	try {
    		height = Float.parseFloat(heightInput.getText().toString());
    		tidalVolumeFactor = Float.parseFloat(tidalVolumeInput.getText().toString());
    	} catch (NumberFormatException e) {
    		// incomplete input such as "." leaves the results as an empty field does
    		return;
    	}
				
		// Only the inches above 60 add weight; at 60 inches or less, inchesOver60 stays 0 and the
		// base value is used.
		float heightInInches = height * unitFactor;
    	float inchesOver60 = 0;
    	if (heightInInches > 60) {
    		inchesOver60 = heightInInches - 60;
    	}
    	
    	// Base 45.5 for value 1 or 50.0 for value 0, plus 2.3 per inch over 60. For example, 175
    	// cm with value 0 is 8.95 inches over, giving 50 + 20.585 = 70.585.
    	float idealWeight = 0;
    	if (genderValue == 1)  {
    		idealWeight = 45.5F + inchesOver60 * 2.3F;
    	}
    	if (genderValue == 0)  {
    		idealWeight = 50.0F + inchesOver60 * 2.3F;
    	}
    	
    	// Multiplied before rounding, so the volume uses the unrounded weight; with a factor of 6,
    	// 70.585 gives 423.51, which is then rounded to one decimal.
    	float tidalVolumePerKg = idealWeight * tidalVolumeFactor;
    	
    	idealWeight = AdUtil.roundToDecimals(idealWeight, 1);
    	tidalVolumePerKg = AdUtil.roundToDecimals(tidalVolumePerKg, 1);    	
    	
    	String resultContent1 = String.format(getResources().getString(R.string.calcu_039_ideal_body_weight_result), idealWeight, null);
    	String resultContent2 = String.format(getResources().getString(R.string.calcu_039_tidal_volume_per_kg_result), tidalVolumePerKg, null);
    	    	
    	idealWeightView.setText(resultContent1);
    	tidalVolumeResultView.setText(resultContent2);
    }
}
