/*
 * Estimates a filtration rate from age and serum creatinine, adjusted by two yes/no switches, and
 * redraws it on each change. updateUnit sets the creatinine label and factor from the unit switch
 * and then recomputes. Text edits and taps on the gender and black switches call updateResults
 * directly. Those two switches reach the formula only through genderValue and blackValue, which
 * start at 0 and are copied from the switches only when tapped, so the switches' initial positions
 * are not read.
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
 * 两种单位
 *
 */
public class CALCU_047 extends CalcuBaseFragment {

	private  SwitchButton unitSwitch;
	SwitchButton genderSwitch;
	SwitchButton blackSwitch;
	/**
	 * Copied from genderSwitch.getCurValue() on each tap; a value of 1 applies the 0.742
	 * multiplier. blackValue works the same way with 1.210.
	 */
	int genderValue ;
	int blackValue;
	private TextView creatinineUnitView;
	private String creatinineUnit;
	/**
	 * 1 for the mg/dL label, 0.011312217 for µmol/L. Creatinine is multiplied by it before the
	 * power is taken.
	 */
	private float creatinineFactor;
	private EditText creatinineEdit;
	private EditText ageEdit;
	private TextView gfrView;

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
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.calcu_047, container, false);

		unitSwitch = (SwitchButton) view.findViewById(R.id.calcu_047_sb_unit);
		unitSwitch.setSelectedValue(AppSettings.preferences.getInt("default_units", 1));
		genderSwitch = (SwitchButton)view.findViewById(R.id.calcu_047_sb_gender);
		blackSwitch = (SwitchButton)view.findViewById(R.id.calcu_047_sb_is_black);
		ageEdit = (EditText) view.findViewById(R.id.calcu_047_et_age);
		view.findViewById(R.id.calcu_047_tv_age_unit);
		creatinineEdit = (EditText) view.findViewById(R.id.calcu_047_et_serum_creatinine);
		 creatinineUnitView = (TextView) view
				.findViewById(R.id.calcu_047_tv_serum_creatinine_unit);
		gfrView = (TextView)view.findViewById(R.id.calcu_047_gfr_result);

		// Sets the label and factor before the listeners are attached; updateUnit then calls
		// updateResults, which shows the placeholder while the fields are empty.
		updateUnit();
		
		// 监听
		unitSwitch.setOnClickSBListener(new SwitchListener() {
			public void onSwitch() {
					updateUnit();
			}
		});
		genderSwitch.setOnClickSBListener(new SwitchListener() {
			
			@Override
			public void onSwitch() {
				genderValue = genderSwitch.getCurValue();
				updateResults();
			}
		});
		blackSwitch.setOnClickSBListener(new SwitchListener() {
			
			@Override
			public void onSwitch() {
				blackValue = blackSwitch.getCurValue();
				updateResults();
			}
		});

		ageEdit.addTextChangedListener(textWatcher);
		creatinineEdit.addTextChangedListener(textWatcher);

		return view;
	}

	final void updateUnit() {
	
		if (unitSwitch.isLeftSelected()) {
			creatinineUnit = getResources().getString(R.string.unit_mgdL);
			creatinineFactor = 1;
		} else {
			creatinineUnit = getResources().getString(R.string.unit_umolL);
			creatinineFactor = 0.011312217f;
		}

		creatinineUnitView
				.setText(creatinineUnit);

		updateResults();
	}

	@Override
	protected final void updateResults() {
		// If either field is empty, or either fails to parse, the calcu_047_gfr_text placeholder
		// is put back.
		if (TextUtils.isEmpty(ageEdit.getText())
				|| TextUtils.isEmpty(creatinineEdit.getText())) {
			// empty
			gfrView.setText(R.string.calcu_047_gfr_text);
		} else {
			float age, creatinine;
			try {
				age = Float.parseFloat(ageEdit.getText().toString());
				creatinine = Float.parseFloat(creatinineEdit.getText()
						.toString());
			} catch (NumberFormatException e) {
				// incomplete input such as "." shows the placeholder as an empty field does
				gfrView.setText(R.string.calcu_047_gfr_text);
				return;
			}

			creatinine *= creatinineFactor;

			// 175 times age to the power -0.203 times creatinine to the power -1.154. Example: age
			// 50 and creatinine 1.0 mg/dL give 175 * 0.452 = 79.1. With genderValue 1 this becomes
			// 58.7, and with blackValue 1 as well it is about 71.0.
			float gfr = (float) (Math.pow(age, -0.203)
					* Math.pow(creatinine, -1.154) * 175);
			if (genderValue == 1) {
				gfr *= 0.742f;
			}
			
			if (blackValue == 1) {
				gfr *= 1.210f;
			}

			// Rounded to one decimal before formatting. The unit string is appended after the
			// formatted text, and the whole is passed through AdUtil.toSpanned for display.
			gfr = AdUtil.roundToDecimals(gfr, 1);
			String unit = getText(R.string.unit_mlmin_173_m2).toString();
			String result = String.format(getResources().getString(R.string.calcu_047_gfr_result),gfr);
			
			gfrView.setText(AdUtil.toSpanned(result  + unit));
		}
	}

}
