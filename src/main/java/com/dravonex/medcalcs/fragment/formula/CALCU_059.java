/*
 * Divides a typed volume by weight in kilograms and then by hours, and shows both quotients to two
 * decimals with per-kg and per-kg-per-hour units. A shared watcher on the three fields and the
 * unit switch's updateUnit both route to updateResults. The switch starts at the "default_units"
 * preference, or 1 when none is saved. When a field is empty or unparsable, updateResults writes
 * neither label, so both keep whatever they last showed.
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

public class CALCU_059 extends CalcuBaseFragment {

	private SwitchButton unitSwitch;
	private EditText volumeEdit;
	private EditText weightEdit;
	private TextView weightUnitLabel;
	private EditText hoursEdit;
	private TextView volumeResultLabel;
	private TextView volumePerHourLabel;
	private String weightUnit;
	private float weightFactor; // weight * weightFactor gives kg
	/**
	 * Unit strings that are reloaded from resources on each successful calculation.
	 */
	private String volumeUnit;
	private String volumePerHourUnit;


	/**
	 * Attached to all three fields. Each finished edit recomputes both results.
	 */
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
			updateResults();
		}
	};
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.calcu_059, container, false);
		
		unitSwitch = (SwitchButton) rootView.findViewById(R.id.calcu_059_sb_unit);
		unitSwitch.setSelectedValue(AppSettings.preferences.getInt("default_units", 1));
		
		volumeEdit = (EditText) rootView.findViewById(R.id.calcu_059_et_volume_to_be_calculated);
		weightEdit = (EditText) rootView.findViewById(R.id.calcu_059_et_weight);
		weightUnitLabel = (TextView) rootView.findViewById(R.id.calcu_059_tv_patient_weight_unit);
		hoursEdit = (EditText) rootView.findViewById(R.id.calcu_059_et_hours);
		volumeResultLabel = (TextView) rootView.findViewById(R.id.calcu_059_tv_volume_per_weight_result);
		volumePerHourLabel = (TextView) rootView.findViewById(R.id.calcu_059_tv_volume_per_weight_per_hour_result);

		// Runs before the watchers are attached, so weightFactor is set before any calculation.
		updateUnit();

		unitSwitch.setOnClickSBListener(new SwitchListener() {
			@Override
			public void onSwitch(){
				updateUnit();
			}
		});
		
		volumeEdit.addTextChangedListener(textWatcher);
		weightEdit.addTextChangedListener(textWatcher);
		hoursEdit.addTextChangedListener(textWatcher);
		
		return rootView;
	}
	
	/**
	 * Left selection means pounds with factor 1/2.2. Otherwise the unit is kilograms with factor
	 * 1. Recalculating afterwards applies the new factor to the weight already typed.
	 */
	final void updateUnit() {
		if (unitSwitch.isLeftSelected()) {
			weightUnit = getResources().getString(R.string.unit_lbs);
			weightFactor = 1 / 2.2f;
		} else {
			weightUnit = getResources().getString(R.string.unit_kg);
			weightFactor = 1f;
		}
		weightUnitLabel.setText(weightUnit);

		updateResults();
	}

	@Override
	protected final void updateResults() {
		// If any field is empty, nothing is written, and both labels keep their previous text or
		// their layout default.
		if (!TextUtils.isEmpty(volumeEdit.getText())
				&& !TextUtils.isEmpty(weightEdit.getText())
				&& !TextUtils.isEmpty(hoursEdit.getText())) {

			float volume, weight, hours;
			try {
				volume = Float.parseFloat(volumeEdit.getText().toString());
				weight = Float.parseFloat(weightEdit.getText().toString());
				hours = Float.parseFloat(hoursEdit.getText().toString());
			} catch (NumberFormatException e) {
				// incomplete input such as "." leaves both labels as an empty field does
				return;
			}
			
			// Worked example: volume 1000, weight 50 kg and 10 hours give 20.00 per kg and 2.00
			// per kg per hour. Entering 110 with pounds selected converts to 50 kg and gives the
			// same figures. A weight or hours of 0 makes the float division yield Infinity or NaN
			// instead of throwing.
			float resultOfVolumePerWeight = volume / (weight *  weightFactor); // 体重(千克)
			// The per-hour figure divides the unrounded per-weight value, so each result is
			// rounded only once.
			float resultOfVolumePerWeightPerHour  = resultOfVolumePerWeight / hours; // 体重(千克) 小时(hours)
			resultOfVolumePerWeight = AdUtil.roundToDecimals(resultOfVolumePerWeight, 2);//2 FINAL DECIMALS;
			resultOfVolumePerWeightPerHour = AdUtil.roundToDecimals(resultOfVolumePerWeightPerHour, 2);//2 FINAL DECIMALS;
			
			volumeUnit = getResources().getString(R.string.unit_mLkg);
			volumePerHourUnit = getResources().getString(R.string.unit_mlkghr);		
			
			// Each format string gets the rounded number and its unit string as its two arguments.
			String volumePerWeightResult = String.format(getResources().getString(R.string.calcu_059_volume_per_weight_result), resultOfVolumePerWeight, volumeUnit );
			String volumePerWeightPerHourResult = String.format(getResources().getString(R.string.calcu_059_volume_per_weight_per_hour_result), resultOfVolumePerWeightPerHour, volumePerHourUnit );

			volumeResultLabel.setText(volumePerWeightResult);
			volumePerHourLabel.setText(volumePerWeightPerHourResult);

		}
	}

}
