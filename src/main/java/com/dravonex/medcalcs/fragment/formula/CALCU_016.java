/*
 * Runs a three-step yes/no check whose questions appear one at a time and whose single result text
 * depends on the chain of answers. onCreateView binds the three switches, the two extra question
 * rows and the result view, hides the later rows, attaches one shared listener to all switches and
 * draws a first result. Every switch change goes through updateResults, which decides both which
 * rows are visible and which of two result strings is shown.
 */
package com.dravonex.medcalcs.fragment.formula;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravonex.common.widget.SwitchButton;
import com.dravonex.medcalcs.R;

import unnamed.SwitchListener;

public class CALCU_016 extends CalcuBaseFragment {

	private SwitchButton conditionSwitch1;
	private SwitchButton conditionSwitch2;
	private SwitchButton conditionSwitch3;
	
	private RelativeLayout conditionLayout2;
	private RelativeLayout conditionLayout3;
	
	private TextView resultText;

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.calcu_016, container, false);
		
		conditionSwitch1 = (SwitchButton) rootView.findViewById(R.id.sb_condition_1);
		conditionSwitch2 = (SwitchButton) rootView.findViewById(R.id.sb_condition_2);
		conditionSwitch3 = (SwitchButton) rootView.findViewById(R.id.sb_condition_3);
		
		conditionLayout2 = (RelativeLayout) rootView.findViewById(R.id.rl_condition_2);
		conditionLayout3 = (RelativeLayout) rootView.findViewById(R.id.rl_condition_3);
		
		resultText = (TextView) rootView.findViewById(R.id.tv_result_content);
		
		conditionLayout2.setVisibility(View.GONE);
		conditionLayout3.setVisibility(View.GONE);
		
		conditionSwitch1.setOnClickSBListener(switchListener);
		conditionSwitch2.setOnClickSBListener(switchListener);
		conditionSwitch3.setOnClickSBListener(switchListener);

		updateResults();
		return rootView;
	}
	
	/**
	 * Built when the fragment object is constructed, so it already exists when onCreateView
	 * registers it on the three switches.
	 */
	private SwitchListener switchListener = new SwitchListener() {
		@Override
		public void onSwitch() {
			updateResults();
		}
	};
	
	@Override
	protected final void updateResults() {
		int condition1 = conditionSwitch1.getCurValue();
		int condition2 = conditionSwitch2.getCurValue();
		int condition3 = conditionSwitch3.getCurValue();
		
		// 条件1为1时直接给出结果1；否则显示条件2，条件2为1时再显示条件3
		if (condition1 == 1) {
			conditionLayout2.setVisibility(View.GONE);
			conditionLayout3.setVisibility(View.GONE);
			resultText.setText(getText(R.string.calcu_016_result_content_1));
		} else {
			conditionLayout2.setVisibility(View.VISIBLE);
			if (condition2 == 1) {
				conditionLayout3.setVisibility(View.VISIBLE);
			} else {
				conditionLayout3.setVisibility(View.GONE);
			}
			// Result 2 needs switch 1 at 0 and switches 2 and 3 at 1; any other mix gives result
			// 1. Example: values 0, 1, 1 give result 2, but setting switch 2 to 0 hides row 3 and
			// yields result 1 even though switch 3 still holds 1, since a hidden row keeps its
			// value.
			if (condition1 == 0 && condition2 == 1 && condition3 == 1) {
				resultText.setText(getText(R.string.calcu_016_result_content_2));
			} else {
				resultText.setText(getText(R.string.calcu_016_result_content_1));
			}
		}
	}
}
