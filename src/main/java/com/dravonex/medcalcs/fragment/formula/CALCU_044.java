/*
 * Computes a score from prothrombin time, a control time and bilirubin, and redraws it whenever
 * any of the three fields changes. onCreateView binds the views, sets the unit switch from the
 * default_units preference (1 when unset) and calls updateUnit once. updateUnit sets the bilirubin
 * label and factor and then recomputes. After that, each edit reaches updateResults through the
 * shared TextWatcher and each switch tap goes through updateUnit, so bilirubinFactor is set before
 * any result is computed.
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

public class CALCU_044 extends CalcuBaseFragment {

	private SwitchButton unitSwitch;
	private String unitLabel;
	/**
	 * Multiplier for the entered bilirubin before it enters the score: 1 for the mg/dL label,
	 * 0.058479533 for the µmol/L label. Only updateUnit writes it.
	 */
	private float bilirubinFactor;
	private EditText ptEdit;
	private EditText controlPtEdit;
	private EditText bilirubinEdit;
	private String resultUnitLabel;
	private TextView bilirubinUnitView;
	private TextView resultView;

	/**
	 * One watcher serves all three fields, and only afterTextChanged acts, so each completed edit
	 * in any field recomputes the whole score.
	 */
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
		View view = inflater.inflate(R.layout.calcu_044, container, false);

		unitSwitch = (SwitchButton) view.findViewById(R.id.calcu_044_sb_unit);
		unitSwitch.setSelectedValue(AppSettings.preferences.getInt("default_units",
				1));
		ptEdit = (EditText) view
				.findViewById(R.id.calcu_044_et_pt_prothrombin_time);
		controlPtEdit = (EditText) view
				.findViewById(R.id.calcu_044_et_lab_control_prothrombin_time);
		bilirubinEdit = (EditText) view
				.findViewById(R.id.calcu_044_et_pt_serum_total_bilirubin);
		bilirubinUnitView = (TextView) view
				.findViewById(R.id.calcu_044_tv_pt_serum_total_bilirubin_unit);
		resultView = (TextView) view
				.findViewById(R.id.calcu_044_tv_discriminant_function_result);

		
		// Runs before the listeners are attached so the label and bilirubinFactor are ready for
		// the first calculation; updateUnit ends by calling updateResults.
		updateUnit();

		// 监听
		unitSwitch.setOnClickSBListener(new SwitchListener() {
			public void onSwitch() {
				updateUnit();
			}
		});

		ptEdit.addTextChangedListener(textWatcher);
		controlPtEdit.addTextChangedListener(textWatcher);
		bilirubinEdit.addTextChangedListener(textWatcher);

		return view;
	}

	final void updateUnit() {
		if (unitSwitch.isLeftSelected() ) {
			unitLabel = getResources().getString(R.string.unit_mgdL);
			bilirubinFactor = 1;
		} else {
			unitLabel = getResources().getString(R.string.unit_umolL);
			bilirubinFactor = 0.058479533f;
		}

		bilirubinUnitView
				.setText(unitLabel);

		updateResults();
	}

	@Override
	protected final void updateResults() {

		// All three fields must hold text; if any is empty, the result view keeps whatever it last
		// showed.
		if (TextUtils.isEmpty(ptEdit.getText())
				|| TextUtils.isEmpty(controlPtEdit.getText())
				|| TextUtils.isEmpty(bilirubinEdit.getText())) {
			// empty
		} else {
			float pt, ptControl, totalBilirubin;
			try {
				pt = Float.parseFloat(ptEdit.getText().toString());
				ptControl = Float.parseFloat(controlPtEdit.getText()
						.toString());
				totalBilirubin = Float.parseFloat(bilirubinEdit
						.getText().toString());
			} catch (NumberFormatException e) {
				// incomplete input such as "." leaves the result as an empty field does
				return;
			}

			// The PT difference times 4.6 plus the scaled bilirubin, rounded to a whole number but
			// kept as a float for the format string. Example: PT 20, control 12 and bilirubin 3
			// with factor 1 give 4.6*8 + 3 = 39.8, which rounds to 40. A control larger than PT
			// makes the first term negative.
			float result = Math.round(4.6f * (pt - ptControl) + totalBilirubin * bilirubinFactor);
			resultUnitLabel = getResources().getString(R.string.unit_pointhan);
			resultView.setText(String.format(getResources().getString(R.string.calcu_044_discriminant_function_result),
					result,resultUnitLabel));
		}
	}
}
