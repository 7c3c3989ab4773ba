/*
 * Walks a three-step decision flow driven by three switches, showing later steps and a result text
 * based on the earlier answers. All three switches share one listener that recomputes the whole
 * view state on any click. updateResults therefore derives every visibility and text from the
 * switches' current values alone and keeps no state of its own. A negative switch value hides
 * whatever depends on it.
 */
package com.dravonex.medcalcs.fragment.formula;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravonex.common.widget.SwitchButton;
import com.dravonex.medcalcs.R;

import unnamed.SwitchListener;

public class CALCU_058 extends CalcuBaseFragment {
	
	private SwitchButton condition1Switch;
	private SwitchButton condition2Switch;
	private SwitchButton condition3Switch;
	
	private LinearLayout condition2Layout;
	private LinearLayout condition3Layout;
	private LinearLayout resultLayout;
	
	private TextView condition2Text;
	private TextView condition3Text;
	private TextView resultText;
		
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	/**
	 * A single listener shared by all three switches. As a field initializer, it already exists
	 * when onCreateView attaches it.
	 */
	private SwitchListener switchListener = new SwitchListener(){
	    @Override
	    public void onSwitch(){
	        updateResults();
	    }
	}; 
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.calcu_058, container, false);
		
		condition1Switch = (SwitchButton) rootView.findViewById(R.id.sb_condition_1);
		condition2Switch = (SwitchButton) rootView.findViewById(R.id.sb_condition_2);
		condition3Switch = (SwitchButton) rootView.findViewById(R.id.sb_condition_3);
		
		resultLayout = (LinearLayout) rootView.findViewById(R.id.ll_result);
		condition2Layout = (LinearLayout) rootView.findViewById(R.id.ll_condition_2);
		condition3Layout = (LinearLayout) rootView.findViewById(R.id.ll_condition_3);
		
		condition2Text = (TextView) rootView.findViewById(R.id.tv_condition_2_content_1);
		condition3Text = (TextView) rootView.findViewById(R.id.tv_condition_3_content_1);
		resultText = (TextView) rootView.findViewById(R.id.tv_result_content);
		
		// Starts with the later steps hidden. updateResults below then sets the final visibility
		// from the switches' initial values.
		condition2Layout.setVisibility(View.GONE);
		condition3Layout.setVisibility(View.GONE);
		
		condition1Switch.setOnClickSBListener(switchListener);
		condition2Switch.setOnClickSBListener(switchListener);
		condition3Switch.setOnClickSBListener(switchListener);
	
		updateResults();
		
		return rootView;
	}
	
	@Override
	protected final void updateResults() {
		int stateOfCondition1 = condition1Switch.getCurValue();
		int stateOfCondition2 = condition2Switch.getCurValue();
		int stateOfCondition3 = condition3Switch.getCurValue();		
		
		// A negative first value hides both later steps and the result, whatever the other
		// switches hold.
		if(stateOfCondition1 < 0) {
			condition2Layout.setVisibility(View.GONE);
			condition3Layout.setVisibility(View.GONE);
			resultLayout.setVisibility(View.GONE);
		} else {
			
			// Any non-negative first value shows step 2. A value of 0 picks the content_0 text,
			// and every other value picks content_1.
			if(stateOfCondition1 ==0) {
				condition2Layout.setVisibility(View.VISIBLE);
				condition2Text.setText(getText(R.string.calcu_058_tv_condition_2_content_0));
			} else {
				condition2Layout.setVisibility(View.VISIBLE);
				condition2Text.setText(getText(R.string.calcu_058_tv_condition_2_content_1));				
			}
			
			// The chain below sets condition3Layout again in every case. The net effect is that it
			// stays visible only when the second value is 0.
			if(stateOfCondition2 == 1) {
				condition3Layout.setVisibility(View.VISIBLE);
			} else {
				condition3Layout.setVisibility(View.GONE);
			}
			
			
			if(stateOfCondition2 < 0) {
				condition3Layout.setVisibility(View.GONE);
				resultLayout.setVisibility(View.GONE);
			} else if(stateOfCondition2 ==0) {
				condition3Layout.setVisibility(View.VISIBLE);
				// The step 3 text depends on the first answer: 0 gives content_0, and any other
				// value gives content_1.
				if(stateOfCondition1 ==0) {
					condition3Text.setText(getText(R.string.calcu_058_tv_condition_3_content_0));
				} else {
					condition3Text.setText(getText(R.string.calcu_058_tv_condition_3_content_1));
				}	
			} else {
				condition3Layout.setVisibility(View.GONE);				
			}
			
			// The result mapping is checked in order. (0,0,0) and (1,0,0) each have their own
			// text, and (0 or 1, 0, 1) share one. A second value of 1 picks its text by the first
			// value and ignores the third. For example, (1,1,-1) shows result_content_1_1, while
			// (1,0,-1) falls through to the hidden branch.
			if(stateOfCondition1 == 0 && stateOfCondition2 == 0 && stateOfCondition3 ==0) {
				resultLayout.setVisibility(View.VISIBLE);
				resultText.setText(getText(R.string.calcu_058_result_content_0_0_0));
			} else if(stateOfCondition1 == 1 && stateOfCondition2 == 0 && stateOfCondition3 == 0) {
				resultLayout.setVisibility(View.VISIBLE);
				resultText.setText(getText(R.string.calcu_058_result_content_1_0_0));
			} else if(( stateOfCondition1 == 0 || stateOfCondition1 == 1)  && stateOfCondition2 == 0 && stateOfCondition3 == 1) {
				resultLayout.setVisibility(View.VISIBLE);
				resultText.setText(getText(R.string.calcu_058_result_content___0_1));
			} else if(stateOfCondition1 == 1 && stateOfCondition2 == 1) {
				resultLayout.setVisibility(View.VISIBLE);
				resultText.setText(getText(R.string.calcu_058_result_content_1_1));
			} else if(stateOfCondition1 == 0 && stateOfCondition2 == 1) {
				resultLayout.setVisibility(View.VISIBLE);
				resultText.setText(getText(R.string.calcu_058_result_content_0_1));
			} else {
				// Any other combination hides the result and blanks its text. Examples are a
				// negative second value, or a negative third value while the second is 0.
				resultLayout.setVisibility(View.GONE);
				resultText.setText(" ");
			}			
		}		
	}

}
