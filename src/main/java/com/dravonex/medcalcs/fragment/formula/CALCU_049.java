/*
 * Computes a score from bilirubin, INR and creatinine, with a switch that changes how creatinine
 * is used, and redraws it on each change. updateUnit sets both conversion factors and the labels
 * from the unit switch, then recomputes. Edits in the three fields and taps on the dialysis switch
 * call updateResults directly. The dialysis state reaches the formula only through dialysisValue,
 * which onCreateView sets to 0 and each tap copies from the switch. updateResults converts the
 * inputs, floors each at 1 and picks one of two branches by dialysisValue.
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

/**
 * 两种单位
 *
 */
public class CALCU_049 extends CalcuBaseFragment {

	private SwitchButton unitSwitch;
	private String bilirubinUnitText;
	private String pointsUnitText;
	private EditText bilirubinEdit;
	private TextView bilirubinUnitView;
	private EditText inrEdit;
	private EditText creatinineEdit;
	private TextView creatinineUnitView;
	private TextView meldResultView;
	/**
	 * updateUnit sets this and creatinineFactor together: both are 1 for the mg/dL position, and
	 * for µmol/L bilirubin uses 0.058479533 and creatinine 0.011312217.
	 */
	private float bilirubinFactor;
	private float creatinineFactor;
	SwitchButton dialysisSwitch;
	int dialysisValue;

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
		View view = inflater.inflate(R.layout.calcu_049, container, false);

		unitSwitch = (SwitchButton) view.findViewById(R.id.calcu_049_sb_unit);
		unitSwitch.setSelectedValue(AppSettings.preferences.getInt("default_units", 1));
		dialysisSwitch = (SwitchButton)view.findViewById(R.id.calcu_049_sb_dialysis);
		bilirubinEdit = (EditText) view
				.findViewById(R.id.calcu_049_et_serum_bilirubin);
		bilirubinUnitView = (TextView) view
				.findViewById(R.id.calcu_049_tv_serum_bilirubin_unit);
		inrEdit = (EditText) view.findViewById(R.id.calcu_049_et_inr);
		creatinineEdit = (EditText) view
				.findViewById(R.id.calcu_049_et_serum_creatinine);
		creatinineUnitView = (TextView) view
				.findViewById(R.id.calcu_049_tv_serum_creatinine_unit);
		meldResultView = (TextView) view
				.findViewById(R.id.calcu_049_tv_meld_score_result);

		// Starting at 0 sends the first calculation down the non-dialysis branch, whatever the
		// dialysis switch shows.
		dialysisValue = 0;
		
		updateUnit();

		// 监听
		unitSwitch.setOnClickSBListener(new SwitchListener() {
			public void onSwitch() {
				updateUnit();
			}
		});

		dialysisSwitch.setOnClickSBListener(new SwitchListener() {
			
			@Override
			public void onSwitch() {
				dialysisValue = dialysisSwitch.getCurValue();
				updateResults();
			}
		});
		bilirubinEdit.addTextChangedListener(textWatcher);
		inrEdit.addTextChangedListener(textWatcher);
		creatinineEdit.addTextChangedListener(textWatcher);

		return view;
	}

	final void updateUnit() {
		if (unitSwitch.isLeftSelected()) {
			bilirubinUnitText = getResources().getString(R.string.unit_mgdL);
			bilirubinFactor = 1;
			creatinineFactor = 1;
		} else {
			bilirubinUnitText = getResources().getString(R.string.unit_umolL);
			creatinineFactor = 0.011312217f;
			bilirubinFactor = 0.058479533f;
		}

		bilirubinUnitView.setText(bilirubinUnitText);
		// Both inputs share one unit, so the creatinine label gets the same text as the bilirubin
		// label.
		creatinineUnitView.setText(bilirubinUnitText);
		updateResults();
	}

	@Override
	protected final void updateResults() {

		// If any of the three fields is empty or fails to parse, the previous score stays on
		// screen.
		if (TextUtils.isEmpty(bilirubinEdit.getText())
				|| TextUtils.isEmpty(creatinineEdit.getText())
				|| TextUtils.isEmpty(inrEdit.getText())) {
			// empty
		} else {
			float bilirubin, inr, creatinine;
			try {
				bilirubin = Float.parseFloat(bilirubinEdit.getText()
						.toString());
				inr = Float.parseFloat(inrEdit.getText().toString());
				creatinine = Float.parseFloat(creatinineEdit.getText()
						.toString());
			} catch (NumberFormatException e) {
				// incomplete input such as "." leaves the score as an empty field does
				return;
			}

			// Conversion runs before the floors and the cap, so those limits apply in mg/dL terms.
			bilirubin *= bilirubinFactor;
			creatinine *= creatinineFactor;

			double meldScore = 0;
			// The two branches are exclusive: a value of 1 takes this one, and any other value
			// takes the next.
			if (dialysisValue == 1) {
				// Values below 1 are raised to 1 so that no logarithm term goes negative. The
				// other branch applies the same floors and caps creatinine at 4.
				if (bilirubin < 1) {
					bilirubin = 1;
				}
				if (inr < 1) {
					inr = 1;
				}
				if (creatinine < 1) {
					creatinine = 1;
				}
				// 透析时肌酐按 4 计算
				meldScore = 10 * (0.378 * Math.log(bilirubin) + 1.120
						* Math.log(inr) + 0.957 * Math.log(4.0) + 0.643);
				// With bilirubin and INR both at their floor of 1, only the fixed creatinine term
				// and the constant remain. 10 * (0.957 * ln 4 + 0.643) is about 19.7, which rounds
				// to 20, the lowest score this branch can give.
				if (meldScore < 6) {
					meldScore = 6;
				}
				meldScore = Math.round(meldScore);
			}

			if (dialysisValue != 1) {

				if (bilirubin < 1)
					bilirubin = 1;
				if (inr < 1)
					inr = 1;
				if (creatinine < 1)
					creatinine = 1;
				// Creatinine is held within 1 to 4 here, so its term never exceeds the fixed value
				// of 4 used in the dialysis branch.
				if (creatinine > 4)
					creatinine = 4;

				// Example: bilirubin 2, INR 1.5 and creatinine 1.8 give 0.262 + 0.454 + 0.563 +
				// 0.643 = 1.922; times 10 that is 19.2, which rounds to 19. All three at 1 leave
				// 10 * 0.643 = 6.43, which rounds to 6.
				meldScore = 10 * (0.378 * Math.log(bilirubin) + 1.120
						* Math.log(inr) + 0.957 * Math.log(creatinine) + 0.643);
				if (meldScore < 6) {
					meldScore = 6;
				}
				// Math.round returns a long here, which is stored back into the double that
				// String.format receives.
				meldScore = Math.round(meldScore);
			}

			String meldString = getResources().getString(R.string.calcu_049_meld_score_result);
			pointsUnitText = getResources().getString(R.string.unit_points);
			
			meldString = String.format(meldString, meldScore,pointsUnitText);

			meldResultView.setText(meldString);
		}
	}

}
