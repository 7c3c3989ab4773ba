/*
 * Computes cardiac output from the left ventricular outflow tract diameter, velocity-time integral
 * and heart rate, and also the cardiac index when a body surface area is given. onCreateView binds
 * four inputs and shows the two result titles. One shared TextWatcher then calls updateResults
 * after every edit, and that method reads all four fields again and rewrites both result lines
 * from scratch.
 */
package com.dravonex.medcalcs.fragment.formula;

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
 * CO = AV × VTI × HR
 * 
 * 分析常用心排血量的计算方法之一是应用连续方程，用主动脉瓣口横切面积（AV）（cm2）乘以主动脉瓣移动积分（VTI）（cm）得出一次排血量，最后再乘以心率（HR)（min-1）可得出每分钟心排血量（CO）。
 */
public class CALCU_086 extends CalcuBaseFragment {
	
	/**
	 * 左室流出道内径
	 */
	private EditText lvotDiameter;
	
	/**
	 * 时间-速度积分
	 */
	private EditText timeVelocityIntegral;
	
	/**
	 * 心率
	 */
	private EditText heartRate;
	
	/**
	 * 体表面积
	 */
	private EditText bsa;
	/**
	 * Shows the unit label next to the body surface area input. Its text is set once in
	 * onCreateView.
	 */
	private TextView bsaUnit;
	/**
	 * Shows the cardiac output line. When inputs are missing it shows only its title.
	 */
	private TextView result1;
	/**
	 * Shows the cardiac index line. Its value appears only when both the output and a positive
	 * body surface area exist.
	 */
	private TextView result2;
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * The titles are set before any watcher is attached, so the screen starts with bare labels
	 * until the user types.
	 */
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.calcu_086, container, false);
		lvotDiameter = (EditText) view.findViewById(R.id.calcu_086_et_LVOT_Diameter);
		timeVelocityIntegral = (EditText) view.findViewById(R.id.calcu_086_et_Time_Velocity_Integral);
		heartRate = (EditText) view.findViewById(R.id.calcu_086_et_Heart_Rate);
		bsa = (EditText) view.findViewById(R.id.calcu_086_et_BSA);
		
		bsaUnit = (TextView) view.findViewById(R.id.calcu_086_tv_BSA_unit);
		// The square-metre unit goes through AdUtil.toSpanned, like the cardiac index unit later,
		// so any markup in the resource is rendered rather than shown as plain text.
		bsaUnit.setText(AdUtil.toSpanned(this.getText(R.string.unit_m2).toString()));
		
		result1 = (TextView) view.findViewById(R.id.calcu_086_tv_result_1);
		result1.setText(R.string.calcu_086_tv_result_1);
		
		result2 = (TextView) view.findViewById(R.id.calcu_086_tv_result_2);
		result2.setText(R.string.calcu_086_tv_result_2);
		
		
		// The same watcher instance serves all four fields, so an edit in any one of them
		// recomputes both results.
		lvotDiameter.addTextChangedListener(textWatcher);
		timeVelocityIntegral.addTextChangedListener(textWatcher);
		heartRate.addTextChangedListener(textWatcher);
		bsa.addTextChangedListener(textWatcher);
		
		return view;
	}

	public void onDestroy() {
		super.onDestroy();
	}
	
	/**
	 * Only afterTextChanged does any work; it reacts once the field's text has been updated.
	 */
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
	 * Each call starts from the resource titles, so a stale value is never left appended to an
	 * earlier one.
	 */
	@Override
	protected final void updateResults() {
		String result1Title = this.getText(R.string.calcu_086_tv_result_1).toString();
		String result2Title = this.getText(R.string.calcu_086_tv_result_2).toString();
		
		float lvotDm = AdUtil.parseFloatOrDefault(lvotDiameter.getText().toString());
		float tvi = AdUtil.parseFloatOrDefault(timeVelocityIntegral.getText().toString());
		float hr = AdUtil.parseFloatOrDefault(heartRate.getText().toString());
		float bsaValue = AdUtil.parseFloatOrDefault(bsa.getText().toString());
		
		// Body surface area is not part of this check, so a missing area still lets the cardiac
		// output appear.
		if(lvotDm <= 0 || tvi <= 0 || hr <= 0) {
			result1.setText(result1Title);
			result2.setText(result2Title);
			return;
		}
		
		// CO = π/4 × D² × VTI × HR / 1000 (L/min)
		double co = lvotDm * (hr * 3.1415927F * lvotDm) * tvi / 4.0F / 1000.0F;
		
		// For example, diameter 2 cm, VTI 20 cm and heart rate 70 give π/4 × 4 × 20 × 70 / 1000 ≈
		// 4.40 L/min. With a body surface area of 1.8, the index is 4.40 / 1.8 ≈ 2.4.
		if(bsaValue <= 0) {
			result2.setText(result2Title);
		} else {
			result2.setText(AdUtil.toSpanned(result2Title + AdUtil.roundToDecimals((float) (co/bsaValue), 1) + this.getText(R.string.unit_lminm2).toString()));
		}
		
		// The output unit is appended as plain text, while the index line goes through toSpanned.
		result1.setText(result1Title + AdUtil.roundToDecimals((float) co, 1) + this.getText(R.string.unit_lmin));
	}
}
