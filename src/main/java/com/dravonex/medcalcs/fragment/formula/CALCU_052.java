/*
 * Sums five switch values and shows one of two result strings, chosen by whether the sum is
 * positive. onCreateView binds the SwitchButtons, zeroes each switch and its int field, renders
 * once, and then registers listeners that copy a switch's current value into its field and
 * recompute. updateResults depends only on those five fields.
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

public class CALCU_052 extends CalcuBaseFragment {

	private TextView resultText;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.calcu_052, container, false);
		
		// 局灶性神经功能缺损
		focalDeficitSwitch = (SwitchButton) view.findViewById(R.id.calcu_052_sb_focal_neurologic_deficit_present);
		// Each switch starts at 0 to match the fields that are zeroed before the first
		// updateResults call.
		focalDeficitSwitch.setSelectedValue(0);
				
		// 中轴脊柱压痛
		midlineTendernessSwitch = (SwitchButton) view.findViewById(R.id.calcu_052_sb_midline_spinal_tenderness_present);
		midlineTendernessSwitch.setSelectedValue(0);

		// 糖尿病史
		diabetesHistorySwitch = (SwitchButton) view.findViewById(R.id.calcu_052_sb_diabetes_mellitus_history);
		diabetesHistorySwitch.setSelectedValue(0);
		
		// 醉酒 / 中毒
		intoxicationSwitch = (SwitchButton) view.findViewById(R.id.calcu_052_sb_intoxication_present);
		intoxicationSwitch.setSelectedValue(0);
		
		// 牵扯性损伤
		distractingInjurySwitch = (SwitchButton) view.findViewById(R.id.calcu_052_sb_distracting_injury_present);
		distractingInjurySwitch.setSelectedValue(0);
		
		resultText = (TextView) view.findViewById(R.id.calcu_052_tv_result);

		focalDeficitScore = 0;
		midlineTendernessScore = 0;
		diabetesHistoryScore = 0;
		intoxicationScore = 0;
		distractingInjuryScore = 0;
		
		// This runs before the listeners are attached, so the first text reflects a sum of 0,
		// which selects result2.
		updateResults();

		focalDeficitSwitch.setOnClickSBListener(new SwitchListener() {
			public final void onSwitch() {
				// Every listener stores its switch's value and then recomputes from all five
				// fields.
				focalDeficitScore = focalDeficitSwitch.getCurValue();
				updateResults();
			}
		});

		midlineTendernessSwitch.setOnClickSBListener(new SwitchListener() {
			public final void onSwitch() {
				midlineTendernessScore = midlineTendernessSwitch.getCurValue();
				updateResults();
			}
		});

		diabetesHistorySwitch.setOnClickSBListener(new SwitchListener() {
			public final void onSwitch() {
				diabetesHistoryScore = diabetesHistorySwitch.getCurValue();
				updateResults();
			}
		});

		intoxicationSwitch.setOnClickSBListener(new SwitchListener() {
			public final void onSwitch() {
				intoxicationScore = intoxicationSwitch.getCurValue();
				updateResults();
			}
		});

		distractingInjurySwitch.setOnClickSBListener(new SwitchListener() {
			public final void onSwitch() {
				distractingInjuryScore = distractingInjurySwitch.getCurValue();
				updateResults();
			}
		});

		return view;
	}
	
	@Override
	protected final void updateResults() {
		// For example, midline tenderness 1 and intoxication 1 give a sum of 2, which selects
		// result1.
		int score = focalDeficitScore
				+ midlineTendernessScore
				+ diabetesHistoryScore
				+ intoxicationScore
				+ distractingInjuryScore;
		
		String result = "";		

		if (score > 0) {
			result = getResources().getString(R.string.calcu_052_result1);
		}
		
		// Because this test is <= 0, the two branches cover every sum and result is never left
		// empty; a negative sum also shows result2.
		if (score <= 0) {
			result = getResources().getString(R.string.calcu_052_result2);
		}
		
		resultText.setText(result);
	}
	
	// 局灶性神经功能缺损
	SwitchButton focalDeficitSwitch;
	/**
	 * Holds its switch's last value; these five fields are read only by updateResults.
	 */
	int focalDeficitScore;
	
	// 中轴脊柱压痛
	SwitchButton midlineTendernessSwitch;
	int midlineTendernessScore;
	
	// 糖尿病史
	SwitchButton diabetesHistorySwitch;
	int diabetesHistoryScore;
	
	// 醉酒 / 中毒
	SwitchButton intoxicationSwitch;
	int intoxicationScore;
	
	// 牵扯性损伤
	SwitchButton distractingInjurySwitch;
	int distractingInjuryScore;
}
