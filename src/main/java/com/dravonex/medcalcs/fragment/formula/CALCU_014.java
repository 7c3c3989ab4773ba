/*
 * Computes body mass index and body surface area from weight and height, entered in pounds and
 * inches or in kilograms and centimetres. onCreateView applies the stored default unit to
 * unitSwitch and calls updateUnits to set the labels and conversion factors. It then wires the
 * switch and a shared TextWatcher, so a unit toggle or a field edit recomputes. updateResults
 * converts both inputs to kg and cm inside the formulas and writes both results as spanned text.
 * Empty or unparsable input resets both views to blank templates.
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
 * 体块质指数和体表面积
 */
public class CALCU_014 extends CalcuBaseFragment {

	private SwitchButton unitSwitch;
	private EditText weightEdit;
	private EditText heightEdit;
	private TextView weightUnitView;
	private TextView heightUnitView;
	private TextView bmiView;
	private TextView bsaView;
	private float weightFactor;
	private float heightFactor;
	private String weightUnit;
	private String heightUnit;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.calcu_014, container, false);
		unitSwitch = (SwitchButton) v.findViewById(R.id.sb_unit);
		unitSwitch.setSelectedValue(AppSettings.preferences.getInt("default_units", 1));
		weightEdit = (EditText) v.findViewById(R.id.calcu_014_et_weight);
		weightUnitView = (TextView) v.findViewById(R.id.calcu_014_tv_weight_unit);
		heightEdit = (EditText) v.findViewById(R.id.calcu_014_et_height);
		heightUnitView = (TextView) v.findViewById(R.id.calcu_014_tv_height_unit);
		bmiView = (TextView) v.findViewById(R.id.calcu_014_tv_bmi_result);
		bsaView = (TextView) v.findViewById(R.id.calcu_014_tv_bsa_result);
		
		// Runs before the listener and watchers are attached, so weightFactor and heightFactor are
		// set before any edit can trigger a recompute.
		updateUnits();
		unitSwitch.setOnClickSBListener(new SwitchListener() {
			
			@Override
			public void onSwitch() {
				updateUnits();
			}
		});
		
		weightEdit.addTextChangedListener(textWatcher);
		heightEdit.addTextChangedListener(textWatcher);
		
		return v;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

	}
	 
	
	final void updateUnits() {
		 if (unitSwitch.isLeftSelected()) {
			 weightUnit = getResources().getString(R.string.unit_lbs);
			 heightUnit= getResources().getString(R.string.unit_inches);
			 // The left side is pounds and inches: 1/2.2 gives kg and 2.54 gives cm, so 154 lb and
			 // 69 in become 70 kg and 175.26 cm.
			 weightFactor = 1/2.2f;
			 heightFactor = 2.54f;
		 } else {
			 weightUnit = getResources().getString(R.string.unit_kg);
			 heightUnit = getResources().getString(R.string.unit_cm);
			 weightFactor = 1f;
			 heightFactor = 1f;
		 }
		 weightUnitView.setText(weightUnit);
		 heightUnitView.setText(heightUnit);
		 updateResults();
	}
	
	@Override
	protected final void updateResults() {
		if ( !TextUtils.isEmpty(weightEdit.getText()) &&  !TextUtils.isEmpty(heightEdit.getText()) ) {
			float weight, height;
			try {
				weight = Float.parseFloat(weightEdit.getText().toString());
				height = Float.parseFloat(heightEdit.getText().toString());
			} catch (NumberFormatException e) {
				// incomplete input such as "." or "-" shows the blank templates, as an empty field does
				bmiView.setText(String.format(getResources().getString(R.string.calcu_014_bmi_result), "", ""));
				bsaView.setText(String.format(getResources().getString(R.string.calcu_014_bsa_result), "", ""));
				return;
			}

			// These _text labels differ from the _result templates used for blank output. Here the
			// value and the unit are appended by string concatenation instead of String.format.
			String bmiString =getResources().getString(R.string.calcu_014_bmi_text);
			String bsaString =getResources().getString(R.string.calcu_014_bsa_text);
		
			   
			// BMI is kg divided by metres squared, with height/100 turning cm into m. 70 kg and
			// 175 cm give 70 / 1.75² ≈ 22.86 before rounding to one decimal. A height of 0 divides
			// by zero and gives Infinity instead of throwing.
			bmiView.setText(AdUtil.toSpanned(bmiString + AdUtil.roundToDecimals((float)(weightFactor * weight/Math.pow(heightFactor * height/100, 2)),1)+ getText(R.string.unit_kgm2).toString()));
			// BSA is the square root of kg × cm / 3600. 70 kg and 175 cm give √(12250 / 3600) ≈
			// 1.845 before rounding to two decimals.
			bsaView.setText(AdUtil.toSpanned(bsaString + AdUtil.roundToDecimals((float)Math.pow(weightFactor*weight*(heightFactor * height )/3600, 0.5), 2)+ getText(R.string.unit_m2).toString()));
		} else {
			// Blank output fills both slots of the _result templates with empty strings.
			String bmiString =getResources().getString(R.string.calcu_014_bmi_result);
			String bsaString =getResources().getString(R.string.calcu_014_bsa_result);
		    String bmiResult = String.format(bmiString, "", "");
		    String bsaResult = String.format(bsaString, "", "");
			bmiView.setText(bmiResult);
			bsaView.setText(bsaResult);
		}
	
	}
	
	private TextWatcher textWatcher = new TextWatcher() {
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			
		}
		
		@Override
		public void afterTextChanged(Editable s) {
			// An edit to either field recomputes both BMI and BSA.
			updateResults();
		}
	};

}
