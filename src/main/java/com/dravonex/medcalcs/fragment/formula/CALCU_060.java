/*
 * Computes a score from the natural logs of bilirubin, INR and albumin, adjusts it for age group
 * and growth failure, and shows it in scoreView. onCreateView looks up the views, then calls
 * updateUnits, which sets the unit labels and conversion factors and calls updateResults. After
 * that, the text watcher and the three switch listeners call updateResults or updateUnits on every
 * change. The unit factors, ageGroup and growthFailure are the state that these callbacks share
 * with the calculation.
 */
package com.dravonex.medcalcs.fragment.formula;

import android.os.Bundle;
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

public class CALCU_060 extends CalcuBaseFragment {
	private SwitchButton unitSwitch;// 单位变换
	private EditText bilirubinInput, albuminInput, inrInput;// 结果输入框
	private TextView bilirubinUnitView, albuminUnitView, scoreView;// 单位及得分
	SwitchButton ageSwitch, growthFailureSwitch;
	/**
	 * Hold the age and growth-failure switch values, copied in by the click listeners; until a
	 * switch is clicked, each stays at its default of 0.
	 */
	float ageGroup, growthFailure;
	/**
	 * Multipliers that bring the entered values to mg/dL and g/dL. Only updateUnits sets them, so
	 * it must run before the first calculation.
	 */
	private float bilirubinFactor, albuminFactor;
	private String bilirubinUnitText, albuminUnitText, pointUnitText;// 检验结果的单位

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.calcu_060, container, false);
		unitSwitch = (SwitchButton) view.findViewById(R.id.calcu_060_sb_unit);
		// The stored "default_units" preference, or 1 when none is saved, picks which unit side
		// starts selected.
		unitSwitch.setSelectedValue(AppSettings.preferences.getInt("default_units", 1));
		ageSwitch = (SwitchButton) view.findViewById(R.id.calcu_060_sb_age);
		bilirubinInput = (EditText) view.findViewById(R.id.calcu_060_et_serum_bilirubin);
		bilirubinUnitView = (TextView) view.findViewById(R.id.calcu_060_tv_serum_bilirubin_unit);
		albuminInput = (EditText) view.findViewById(R.id.calcu_060_et_albumin);
		albuminUnitView = (TextView) view.findViewById(R.id.calcu_060_tv_albumin_unit);
		inrInput = (EditText) view.findViewById(R.id.calcu_060_et_inr);
		growthFailureSwitch = (SwitchButton) view.findViewById(R.id.calcu_060_sb_growth_failure);
		growthFailureSwitch.setSelectedValue(0);
		scoreView = (TextView) view.findViewById(R.id.calcu_060_tv_score);
		// Runs only after every view has been looked up, because it writes the unit labels and
		// then reads all three inputs and scoreView. The listeners are attached afterwards.
		updateUnits();
		unitSwitch.setOnClickSBListener(new CALCU_060$2(this));
		ageSwitch.setOnClickSBListener(new CALCU_060$3(this));
		growthFailureSwitch.setOnClickSBListener(new CALCU_060$4(this));
		bilirubinInput.addTextChangedListener(textWatcher);
		albuminInput.addTextChangedListener(textWatcher);
		inrInput.addTextChangedListener(textWatcher);
		return view;
	}

	// 改变单位
	final void updateUnits() {
		if (unitSwitch.isLeftSelected()) {
			bilirubinUnitText = getResources().getString(R.string.unit_mgdL);
			albuminUnitText = getResources().getString(R.string.unit_gdL);
			bilirubinFactor = 1f;
			albuminFactor = 1f;
		} else {
			bilirubinUnitText = getResources().getString(R.string.unit_umolL);
			albuminUnitText = getResources().getString(R.string.unit_gL);
			// 换算为 mg/dL 与 g/dL
			bilirubinFactor = 0.058479533f;
			albuminFactor = 1 / 10f;
		}
		bilirubinUnitView.setText(bilirubinUnitText);
		albuminUnitView.setText(albuminUnitText);
		updateResults();
	}

	@Override
	protected final void updateResults() {
		// An empty field returns early and leaves the previous score text in scoreView.
		if (TextUtils.isEmpty(bilirubinInput.getText())
				|| TextUtils.isEmpty(albuminInput.getText())
				|| TextUtils.isEmpty(inrInput.getText())) {
			return;
		}
		float enteredBilirubin, enteredAlbumin, inr;
		try {
			enteredBilirubin = Float.parseFloat(bilirubinInput.getText().toString());
			enteredAlbumin = Float.parseFloat(albuminInput.getText().toString());
			inr = Float.parseFloat(inrInput.getText().toString());
		} catch (NumberFormatException e) {
			// incomplete input such as "." keeps the shown text as an empty field does
			return;
		}
		// Example: 171 µmol/L times 0.058479533 gives about 10.0 mg/dL, and 35 g/L times 0.1 gives
		// 3.5 g/dL.
		final float bilirubin = bilirubinFactor * enteredBilirubin;
		final float albumin = albuminFactor * enteredAlbumin;
		float growth = 0f;
		// Only a value of exactly 1 adds the growth-failure term; any other value leaves it at 0.
		if (growthFailure == 1) {
			growth = 0.667f;
		}
		// Age group 3 shows only a notice and no score, and group 2 leaves out the 0.436 term.
		// Every other value, including the initial 0, adds 0.436 and appends a second notice.
		if (ageGroup == 3) {
			String noticeText = getResources().getString(R.string.calcu_060_notice2);
			scoreView.setText(noticeText);
		} else {
			if (ageGroup == 2) {
				// With bilirubin, INR and albumin all at 1, the logs vanish, so the score is 0, or
				// 6.67 rounded to 7 with growth failure. A zero entry makes its log infinite, and
				// a negative entry makes it NaN.
				double result = (0.480 * Math.log(bilirubin) + 1.857 * Math.log(inr) - 0.687
						* Math.log(albumin) + growth) * 10;
				float score = Math.round((float) result);
				pointUnitText = getResources().getString(R.string.unit_pointhan);
				String scoreText = String.format(getResources().getString(R.string.calcu_060_score_result),
						score, pointUnitText);
				scoreView.setText(scoreText);
			} else {
				// The same sum plus 0.436: inputs of all 1 give 4.36, shown as 4, or 11.03, shown
				// as 11, with growth failure.
				double result = (0.480 * Math.log(bilirubin) + 1.857 * Math.log(inr) - 0.687
						* Math.log(albumin) + 0.436f + growth) * 10;
				String noticeText = getResources().getString(R.string.calcu_060_notice1);

				float score = Math.round((float) result);
				pointUnitText = getResources().getString(R.string.unit_pointhan);
				String scoreText = String.format(getResources().getString(R.string.calcu_060_score_result),
						score, pointUnitText);
				scoreText += "\n" + noticeText;
				scoreView.setText(scoreText);
			}
		}
	}

	/**
	 * Created along with the fragment, so it already exists when onCreateView adds it to the
	 * inputs. One instance serves all three fields.
	 */
	private TextWatcher textWatcher = new CALCU_060$1(this);

}
