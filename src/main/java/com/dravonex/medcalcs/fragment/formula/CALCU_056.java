/*
 * Computes (fio × pressure) ÷ (parterial converted to mmHg), rounds it to one decimal and shows it
 * in the result label. A shared TextWatcher recalculates after every edit of any of the three
 * fields. The unit switch goes through updateUnit, which resets the conversion factor and unit
 * label before recalculating. The switch starts at the stored "default_units" preference, or 1
 * when none is saved. Until all three fields hold parsable numbers, the label shows a prompt
 * instead of a number.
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

public class CALCU_056 extends CalcuBaseFragment {

	private SwitchButton unitSwitch;
	private EditText fioEdit;
	private TextView fioLabel;
	private EditText pressureEdit;
	private TextView pressureUnitLabel;
	private TextView parterialLabel;
	private EditText parterialEdit;
	private TextView parterialUnitLabel;
	private TextView resultText;
	private String unit;
	private float unitFactor;// converts the entered partial pressure to mmHg

	/**
	 * One watcher instance is attached to all three fields. Only afterTextChanged acts, so each
	 * edit recomputes the result from the full text of every field.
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
		View rootView = inflater.inflate(R.layout.calcu_056, container, false);

		unitSwitch = (SwitchButton) rootView.findViewById(R.id.calcu_056_sb_unit);
		unitSwitch.setSelectedValue(AppSettings.preferences.getInt("default_units", 1));
		
		fioEdit = (EditText) rootView.findViewById(R.id.calcu_056_et_fio);
		fioLabel = (TextView) rootView.findViewById(R.id.calcu_056_tv_fio);
		fioLabel.setText(AdUtil.toSpanned(getText(R.string.calcu_056_tv_fio).toString()));
		
		pressureEdit = (EditText) rootView.findViewById(R.id.calcu_056_et_mean_airway_pressure);
		pressureUnitLabel = (TextView) rootView.findViewById(R.id.calcu_056_tv_mean_airway_pressure_unit);
		pressureUnitLabel.setText(AdUtil.toSpanned(getText(R.string.unit_cmh2o).toString()));
		
		parterialEdit = (EditText) rootView.findViewById(R.id.calcu_056_et_parterial);
		parterialLabel = (TextView) rootView.findViewById(R.id.calcu_056_tv_parterial);
		parterialLabel.setText(AdUtil.toSpanned(getText(R.string.calcu_056_tv_parterial).toString()));
		
		parterialUnitLabel = (TextView) rootView.findViewById(R.id.calcu_056_tv_parterial_unit);
		resultText = (TextView) rootView.findViewById(R.id.calcu_056_tv_oxygenation_index_result);

		// updateUnit runs before the watchers are attached, so unit and unitFactor are set before
		// any edit can trigger updateResults. Its own updateResults call shows the prompt while
		// the fields are still empty.
		updateUnit();
		
		unitSwitch.setOnClickSBListener(new SwitchListener() {
			@Override
			public void onSwitch(){
				updateUnit();
			}
		});

		fioEdit.addTextChangedListener(textWatcher);
		pressureEdit.addTextChangedListener(textWatcher);
		parterialEdit.addTextChangedListener(textWatcher);

		return rootView;
	}

	/**
	 * Left selection means mmHg with factor 1. Otherwise the unit is kPa, and 7.500617 scales kPa
	 * to mmHg. The result is recomputed at once, so flipping the switch updates the number without
	 * another edit.
	 */
	final void updateUnit() {
		if (unitSwitch.isLeftSelected()) {
			unit = getResources().getString(R.string.unit_mmHg);
			unitFactor = 1f;
		} else {
			unit = getResources().getString(R.string.unit_kpa);
			unitFactor = 7.500617f;
		}
		parterialUnitLabel.setText(unit);

		updateResults();
	}

	@Override
	protected final void updateResults() {
		// All three fields must be non-empty. Emptiness is checked before parsing, so a blank
		// field shows the prompt instead of reaching parseFloat.
		if (!TextUtils.isEmpty(fioEdit.getText())
				&& !TextUtils.isEmpty(pressureEdit.getText())
				&& !TextUtils.isEmpty(parterialEdit.getText())) {

			float fio, pressure, parterial;
			try {
				fio = Float.parseFloat(fioEdit.getText().toString());
				pressure = Float.parseFloat(pressureEdit.getText().toString());
				parterial = Float.parseFloat(parterialEdit.getText().toString());
			} catch (NumberFormatException e) {
				// incomplete input such as "." shows the prompt as an empty field does
				resultText.setText(getResources().getString(R.string.calcu_056_oxygenation_index_text));
				return;
			}
     
	        // Worked example: fio 60, pressure 20 and parterial 80 in mmHg give 1200 ÷ (1 × 80) =
	        // 15.0. With kPa selected, 8 is scaled to about 60.0 mmHg, which gives about 20.0. A
	        // parterial of 0 makes the float division yield Infinity, or NaN when the numerator is
	        // also 0, instead of throwing.
	        float oxygenationIndex = AdUtil.roundToDecimals( (fio*pressure) / (unitFactor * parterial) ,1);
	                      
			// The format's second argument is an empty string, so any second slot in that resource
			// stays blank.
			String scoreResult = String
					.format(getResources().getString(R.string.calcu_056_oxygenation_index_result),
							oxygenationIndex, "");

			resultText.setText(scoreResult);

		} else {
			String text = getResources().getString(
					R.string.calcu_056_oxygenation_index_text);
			resultText.setText(text);
		}

	}

}
