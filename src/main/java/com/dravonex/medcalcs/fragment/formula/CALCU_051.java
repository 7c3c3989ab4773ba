/*
 * Sums seven switch values and shows one of two result strings, depending on whether the sum is
 * positive or zero. onCreateView binds each SwitchButton, resets it and its int field to 0,
 * renders once, and then attaches a listener to each switch that stores the switch's current value
 * in its field and calls updateResults. The int fields are the only state that updateResults
 * reads.
 */
package com.dravonex.medcalcs.fragment.formula;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dravonex.common.widget.SwitchButton;
import com.dravonex.medcalcs.R;
import unnamed.SwitchListener;

public class CALCU_051 extends CalcuBaseFragment {

	private TextView resultText;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.calcu_051, container, false);
		
		// 头痛
		headacheSwitch = (SwitchButton) view.findViewById(R.id.calcu_051_sb_headache);
		// Starting every switch at 0 matches the zeroed fields below, so the first text agrees
		// with the switches.
		headacheSwitch.setSelectedValue(0);
				
		// 呕吐
		vomitingSwitch = (SwitchButton) view.findViewById(R.id.calcu_051_sb_vomiting);
		vomitingSwitch.setSelectedValue(0);

		// 年龄
		ageSwitch = (SwitchButton) view.findViewById(R.id.calcu_051_sb_age);
		ageSwitch.setSelectedValue(0);
		
		// 醉酒/中毒
		intoxicationSwitch = (SwitchButton) view.findViewById(R.id.calcu_051_sb_intoxication);
		intoxicationSwitch.setSelectedValue(0);
		
		// 遗忘
		amnesiaSwitch = (SwitchButton) view.findViewById(R.id.calcu_051_sb_amnesia);
		amnesiaSwitch.setSelectedValue(0);

		// 锁骨创伤
		clavicleTraumaSwitch = (SwitchButton) view.findViewById(R.id.calcu_051_sb_trauma_clavicle);
		clavicleTraumaSwitch.setSelectedValue(0);
		
		// 癫痫发作
		seizureSwitch = (SwitchButton) view.findViewById(R.id.calcu_051_sb_seizure);
		seizureSwitch.setSelectedValue(0);
		
		resultText = (TextView) view.findViewById(R.id.calcu_051_tv_result);

		headacheScore = 0;
		vomitingScore = 0;
		ageScore = 0;
		intoxicationScore = 0;
		amnesiaScore = 0;
		clavicleTraumaScore = 0;
		seizureScore = 0;
		
		// This is called after resultText is bound and before the listeners are attached, so the
		// all-zero state is shown first.
		updateResults();

		headacheSwitch.setOnClickSBListener(new SwitchListener() {
			public final void onSwitch() {
				// Each listener stores its own switch's value and then recomputes from all seven
				// fields.
				headacheScore = headacheSwitch.getCurValue();
				updateResults();
			}
		});

		vomitingSwitch.setOnClickSBListener(new SwitchListener() {
			public final void onSwitch() {
				vomitingScore = vomitingSwitch.getCurValue();
				updateResults();
			}
		});

		ageSwitch.setOnClickSBListener(new SwitchListener() {
			public final void onSwitch() {
				ageScore = ageSwitch.getCurValue();
				updateResults();
			}
		});

		intoxicationSwitch.setOnClickSBListener(new SwitchListener() {
			public final void onSwitch() {
				intoxicationScore = intoxicationSwitch.getCurValue();
				updateResults();
			}
		});

		amnesiaSwitch.setOnClickSBListener(new SwitchListener() {
			public final void onSwitch() {
				amnesiaScore = amnesiaSwitch.getCurValue();
				updateResults();
			}
		});

		clavicleTraumaSwitch.setOnClickSBListener(new SwitchListener() {
			public final void onSwitch() {
				clavicleTraumaScore = clavicleTraumaSwitch.getCurValue();
				updateResults();
			}
		});

		seizureSwitch.setOnClickSBListener(new SwitchListener() {
			public final void onSwitch() {
				seizureScore = seizureSwitch.getCurValue();
				updateResults();
			}
		});
		
		return view;
	}
	
	@Override
	protected final void updateResults() {
		// For example, headache 1 with every other field at 0 gives a sum of 1, which selects
		// result1.
		int score = headacheScore
				+ vomitingScore
				+ ageScore
				+ intoxicationScore
				+ amnesiaScore
				+ clavicleTraumaScore
				+ seizureScore;
		
		String result = "";		

		// Any positive sum yields result1 and exactly 0 yields result2. A negative sum matches
		// neither branch and leaves the text empty.
		if (score > 0) {
			result = getResources().getString(R.string.calcu_051_result1);
		}
		
		if (score == 0) {
			result = getResources().getString(R.string.calcu_051_result2);
		}
		
		resultText.setText(result);
	}
	
	// 头痛
	SwitchButton headacheSwitch;
	/**
	 * The score fields hold each switch's last value, and only updateResults reads them.
	 */
	int headacheScore;
	
	// 呕吐
	SwitchButton vomitingSwitch;
	int vomitingScore;
	
	// 年龄
	SwitchButton ageSwitch;
	int ageScore;
	
	// 醉酒 / 中毒
	SwitchButton intoxicationSwitch;
	int intoxicationScore;
	
	// 遗忘
	SwitchButton amnesiaSwitch;
	int amnesiaScore;
	
	// 锁骨创伤
	SwitchButton clavicleTraumaSwitch;
	int clavicleTraumaScore;
	
	// 癫痫发作
	SwitchButton seizureSwitch;
	int seizureScore;
}
