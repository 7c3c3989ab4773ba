/*
 * Computes a valve area from cardiac output, heart rate, mean transvalvular gradient and a filling
 * or ejection time, using a constant K chosen by the valve. Four text views act as a segmented
 * switch. Their shared click listener restyles all four, then sets the result label, the
 * time-field caption and K for the tapped valve, and recomputes. A shared TextWatcher on the four
 * inputs calls updateResults on every edit. updateResults depends on valveAreaLabel and
 * periodFactor, which only the click listener sets.
 */
package com.dravonex.medcalcs.fragment.formula;

import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dravonex.medcalcs.R;

import unnamed.AdUtil;

/**
 * A1=CO(L/min)*1000/[HR(bpm)*√ΔP(mmHg)*K*T(s)]，二尖瓣 K=37.7，其余瓣膜 K=44.3
 */
public class CALCU_087 extends CalcuBaseFragment {
	
	/**
	 * This field and the next three form the valve switch: mitral on the left, aortic and
	 * tricuspid in the middle, pulmonic on the right, as their background drawables show.
	 */
	TextView mitralButton;
	
	TextView aorticButton;
	
	TextView tricuspidButton;
	
	TextView pulmonicButton;
	
	/**
	 * 心排血量
	 */
	private EditText cardiacOutput;
	
	/**
	 * 心率
	 */
	private EditText heartRate;
	
	
	/**
	 * 舒张充盈期
	 */
	private EditText diastolicFillingPeriod;
	
	/**
	 * Caption of the time input. It reads diastolic filling period for mitral and tricuspid, and
	 * ejection period for aortic and pulmonic.
	 */
	TextView periodLabel;
	
	/**
	 * 平均瓣口跨膜压差
	 */
	private EditText meanValveGradient;
	
	private TextView result;
	
	/**
	 * Prefix of the result line for the chosen valve. It stays null until the first click, which
	 * is why onCreateView triggers one.
	 */
	String valveAreaLabel;
	
	/**
	 * The K in the formula: 37.7 for mitral and 44.3 for the other three valves. The starting
	 * value matches the mitral default.
	 */
	float periodFactor = 37.7f;
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * All listeners are attached before the simulated click, so that click's updateResults finds
	 * every view bound.
	 */
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.calcu_087, container, false);
		mitralButton = (TextView) view.findViewById(R.id.calcu_087_tv_mitral);
		aorticButton = (TextView) view.findViewById(R.id.calcu_087_tv_aortic);
		tricuspidButton = (TextView) view.findViewById(R.id.calcu_087_tv_tricuspid);
		pulmonicButton = (TextView) view.findViewById(R.id.calcu_087_tv_pulmonic);
		
		cardiacOutput = (EditText) view.findViewById(R.id.calcu_087_et_cardiac_output);
		heartRate = (EditText) view.findViewById(R.id.calcu_087_et_heart_rate);
		diastolicFillingPeriod = (EditText) view.findViewById(R.id.calcu_087_et_diastolic_filling_period);
		
		periodLabel = (TextView) view.findViewById(R.id.calcu_087_tv_change_text);
		meanValveGradient = (EditText) view.findViewById(R.id.calcu_087_et_mean_valve_gradient);
		result = (TextView) view.findViewById(R.id.calcu_087_tv_result);
		
		mitralButton.setOnClickListener(clickListener);
		aorticButton.setOnClickListener(clickListener);
		tricuspidButton.setOnClickListener(clickListener);
		pulmonicButton.setOnClickListener(clickListener);
		
		cardiacOutput.addTextChangedListener(textWatcher);
		heartRate.addTextChangedListener(textWatcher);
		diastolicFillingPeriod.addTextChangedListener(textWatcher);
		meanValveGradient.addTextChangedListener(textWatcher);
		
		// View.performClick runs clickListener right away. The mitral valve is selected,
		// valveAreaLabel and periodFactor are set, and the result shows the bare label before the
		// fragment returns its view.
		mitralButton.performClick();
		
		return view;
	}

	public void onDestroy() {
		super.onDestroy();
	}
	
	private TextWatcher textWatcher = new TextWatcher() {
		
	    public void onTextChanged(CharSequence s, int start, int before, int count) {
	
	    }
	
	    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	
	    }
	
	    public void afterTextChanged(Editable s) {
	    	updateResults();
	    }
	};
	
	/**
	 * Every click first resets all four buttons to unselected backgrounds and black text, so only
	 * the tapped one ends up highlighted.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			mitralButton.setBackgroundResource(R.drawable.switch_button_3_l_n);
			aorticButton.setBackgroundResource(R.drawable.switch_button_3_m_n);
			tricuspidButton.setBackgroundResource(R.drawable.switch_button_3_m_n);
			pulmonicButton.setBackgroundResource(R.drawable.switch_button_3_r_n);

			// getResources needs the fragment to be attached, which holds both during onCreateView
			// and for taps afterwards.
			Resources resources = getResources();
			mitralButton.setTextColor(resources.getColor(R.color.black));
			aorticButton.setTextColor(resources.getColor(R.color.black));
			tricuspidButton.setTextColor(resources.getColor(R.color.black));
			pulmonicButton.setTextColor(resources.getColor(R.color.black));

			// The final else covers the pulmonic button and any other view given this listener.
			if (view.getId() == R.id.calcu_087_tv_mitral) {
				mitralButton.setBackgroundResource(R.drawable.switch_button_3_l_s);
				mitralButton.setTextColor(resources.getColor(R.color.white));
				valveAreaLabel = getText(R.string.calcu_087_tv_mitral_valve_area).toString();
				periodLabel.setText(R.string.calcu_087_tv_diastolic_filling_period);
				periodFactor = 37.7f;
			} else if (view.getId() == R.id.calcu_087_tv_aortic) {
				aorticButton.setBackgroundResource(R.drawable.switch_button_3_m_s);
				aorticButton.setTextColor(resources.getColor(R.color.white));
				valveAreaLabel = getText(R.string.calcu_087_tv_aortic_valve_area).toString();
				periodLabel.setText(R.string.calcu_087_tv_contraction_ejection_period);
				periodFactor = 44.3f;
			} else if (view.getId() == R.id.calcu_087_tv_tricuspid) {
				// Tricuspid shares the diastolic filling caption with mitral but uses K = 44.3.
				valveAreaLabel = getText(R.string.calcu_087_tv_tricuspid_valve_area).toString();
				tricuspidButton.setBackgroundResource(R.drawable.switch_button_3_m_s);
				tricuspidButton.setTextColor(resources.getColor(R.color.white));
				periodLabel.setText(R.string.calcu_087_tv_diastolic_filling_period);
				periodFactor = 44.3f;
			} else {
				valveAreaLabel = getText(R.string.calcu_087_tv_pulmonic_valve_area).toString();
				pulmonicButton.setBackgroundResource(R.drawable.switch_button_3_r_s);
				pulmonicButton.setTextColor(resources.getColor(R.color.white));
				periodLabel.setText(R.string.calcu_087_tv_contraction_ejection_period);
				periodFactor = 44.3f;
			}

			// Recomputing here is needed because both K and the label prefix may have changed
			// while the inputs stayed the same.
			updateResults();
		}
	};
	
	/**
	 * A1=CO(L/min)*1000/[HR(bpm)*√ΔP(mmHg)*K*T(s)]
	 */
	@Override
	protected final void updateResults() {
		int decimals = 2;
		
		float co = AdUtil.parseFloatOrDefault(cardiacOutput.getText().toString());
		float hr = AdUtil.parseFloatOrDefault(heartRate.getText().toString());
		// The same input supplies T for every valve; only its caption changes with the selection.
		float t = AdUtil.parseFloatOrDefault(diastolicFillingPeriod.getText().toString());
		float p = AdUtil.parseFloatOrDefault(meanValveGradient.getText().toString());
		
		// Requiring all four values to be positive keeps the denominator non-zero and the square
		// root argument non-negative.
		if(co <= 0 || hr <= 0 || t <= 0 || p <= 0) {
			result.setText(valveAreaLabel);
			return;
		}
		
		// For example, mitral with CO 5, HR 70, ΔP 9 and T 0.5 gives 5 / (70 × 37.7 × 3 × 0.5) ×
		// 1000 ≈ 1.26 cm². The × 1000 converts litres to millilitres.
		double a1 = co/(hr*(periodFactor*Math.sqrt(p))*t)*1000.0;
		result.setText(AdUtil.toSpanned(valveAreaLabel + AdUtil.roundToDecimals((float) a1, decimals) + this.getText(R.string.unit_cm_2)));
	}
}
