/*
 * Builds a text conclusion from six switch inputs: four are summed into a criteria count, and two
 * only append notes. onCreateView zeroes the switches and their int fields and renders once. It
 * then gives each switch a listener that stores getCurValue in its field and calls updateResults.
 * updateResults rebuilds the whole message from the fields on every change, so nothing from an
 * earlier message carries over.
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

public class CALCU_041 extends CalcuBaseFragment {

	SwitchButton lactateSwitch, phSwitch, inrVolumeSwitch, creatinineSwitch,
			hepaticEncephalopathySwitch, phosphorusSwitch;
	
	private TextView conclusionView;

	/**
	 * lactateValue and phosphorusScore stay out of criteriaCount. updateResults compares each only
	 * with 1 to decide whether to append its note.
	 */
	int lactateValue, phScore, inrVolumeScore, creatinineScore,
			hepaticEncephalopathyScore, phosphorusScore;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.calcu_041, container, false);

		lactateSwitch = (SwitchButton) view.findViewById(R.id.calcu_041_sb_lactate);
		lactateSwitch.setSelectedValue(0);
		phSwitch = (SwitchButton) view.findViewById(R.id.calcu_041_sb_ph);
		phSwitch.setSelectedValue(0);
		inrVolumeSwitch = (SwitchButton) view.findViewById(R.id.calcu_041_sb_inr_volume);
		inrVolumeSwitch.setSelectedValue(0);
		creatinineSwitch = (SwitchButton) view.findViewById(R.id.calcu_041_sb_creatinine);
		creatinineSwitch.setSelectedValue(0);
		hepaticEncephalopathySwitch = (SwitchButton) view
				.findViewById(R.id.calcu_041_sb_hepatic_encephalopathy);
		hepaticEncephalopathySwitch.setSelectedValue(0);
		phosphorusSwitch = (SwitchButton) view.findViewById(R.id.calcu_041_sb_phosphorus);
		phosphorusSwitch.setSelectedValue(0);
		
		conclusionView = (TextView) view.findViewById(R.id.calcu_041_tv_conclusion);

		lactateValue = 0;
		phScore = 0;
		inrVolumeScore = 0;
		creatinineScore = 0;
		hepaticEncephalopathyScore = 0;
		phosphorusScore = 0;
		// conclusionView is found before this call, so it can set text. With all fields zero the
		// count is 0, which selects the below-three message.
		updateResults();

		lactateSwitch.setOnClickSBListener(new SwitchListener() {

			@Override
			public void onSwitch() {
				lactateValue = lactateSwitch.getCurValue();
				updateResults();
			}
		});
		phSwitch.setOnClickSBListener(new SwitchListener() {

			@Override
			public void onSwitch() {
				phScore = phSwitch.getCurValue();
				updateResults();
			}
		});
		inrVolumeSwitch.setOnClickSBListener(new SwitchListener() {

			@Override
			public void onSwitch() {
				inrVolumeScore = inrVolumeSwitch.getCurValue();
				updateResults();
			}
		});
		creatinineSwitch.setOnClickSBListener(new SwitchListener() {

			@Override
			public void onSwitch() {
				creatinineScore = creatinineSwitch.getCurValue();
				updateResults();
			}
		});
		hepaticEncephalopathySwitch.setOnClickSBListener(new SwitchListener() {

			@Override
			public void onSwitch() {
				hepaticEncephalopathyScore = hepaticEncephalopathySwitch.getCurValue();
				updateResults();
			}
		});
		phosphorusSwitch.setOnClickSBListener(new SwitchListener() {

			@Override
			public void onSwitch() {
				phosphorusScore = phosphorusSwitch.getCurValue();
				updateResults();
			}
		});
		return view;
	}

	@Override
	protected final void updateResults() {
		// Sums only the pH, INR, creatinine and encephalopathy switches. Example: all four at 1
		// give 4, which takes the over-three message. Lactate at 1 then appends its note after a
		// blank line.
		int criteriaCount = phScore + inrVolumeScore + creatinineScore + hepaticEncephalopathyScore;
		String conclusionString = "";
		
		// The three checks on criteriaCount cannot overlap, so exactly one base message is always set.
		// For example, 1+1+1+0 = 3 gives the conditional message.
		if(criteriaCount ==3) {
			conclusionString = "如果INR，肌酸酐和脑病指示剂全在24小时内显现，转移至移植中心准备移植";
		}
	    if (criteriaCount > 3) {
	    	conclusionString =  "转移至移植中心，准备移植";
		}
	    if (criteriaCount < 3) {
	    	conclusionString =  "不符合移植标准";
		}
	    // The notes are added after the base message is chosen. Moving them above the criteriaCount
	    // checks would let those checks overwrite them.
	    if (lactateValue == 1) {
	    	conclusionString = conclusionString  + "\n\n慎重考虑转至移植中心，准备移植";
		}
	    // Each note is appended after its own blank line, so both can appear together, lactate
	    // first. A value other than 1 adds nothing.
	    if (phosphorusScore == 1) {
	    	conclusionString =  conclusionString  + "\n\n不符合国王学院标准的，根据Goldfrank's，血清磷酸盐是在预测接受移植或死于肝毒性醋氨酚时是敏感的特效药";
		}
		
		conclusionView.setText(conclusionString);
	}
}
