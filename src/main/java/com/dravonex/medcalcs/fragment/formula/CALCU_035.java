/*
 * Adds the values of nine switches into one score and shows that score with a conclusion line that
 * depends on it. onCreateView binds the nine SwitchButton fields and sets each switch and its
 * matching int field to 0. It then draws the first result and attaches one listener per switch.
 * Each listener copies its switch's getCurValue into its own field and calls updateResults again.
 * updateResults reads only those fields, never the switches, and rewrites the score text and the
 * conclusion text together.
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

/**
 * 计算035 [九项危险因素累加评分]
 * 
 */
public class CALCU_035 extends CalcuBaseFragment {

    /**
     * One switch per factor, paired with the int field of the same stem below; only that switch's
     * listener writes the paired field.
     */
    SwitchButton hypertensionSwitch;
    SwitchButton renalDiseaseSwitch;
    SwitchButton liverDiseaseSwitch;
    SwitchButton strokeHistorySwitch;
    SwitchButton majorBleedingSwitch;
    SwitchButton labileInrSwitch;
    SwitchButton ageSwitch;
    SwitchButton medicationSwitch;
    SwitchButton alcoholSwitch;

    private TextView scoreView;
    private TextView conclusionView;

    /**
     * Per-factor parts of the sum, copied from getCurValue of the paired switch; updateResults
     * adds them without checking their range.
     */
    int hypertensionScore;
    int renalDiseaseScore;
    int liverDiseaseScore;
    int strokeHistoryScore;
    int majorBleedingScore;
    int labileInrScore;
    int ageScore;
    int medicationScore;
    int alcoholScore;
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	View view = inflater.inflate(R.layout.calcu_035, container, false);
   
    	hypertensionSwitch = (SwitchButton) view.findViewById(R.id.calcu_035_sb_hypertension_history);
    	hypertensionSwitch.setSelectedValue(0);    	    	
    	
    	renalDiseaseSwitch = (SwitchButton) view.findViewById(R.id.calcu_035_sb_renal_disease);
    	renalDiseaseSwitch.setSelectedValue(0);   
    	    	    	
    	liverDiseaseSwitch = (SwitchButton) view.findViewById(R.id.calcu_035_sb_liver_disease_rate);
    	liverDiseaseSwitch.setSelectedValue(0);       	

    	strokeHistorySwitch = (SwitchButton) view.findViewById(R.id.calcu_035_sb_stroke_history);
    	strokeHistorySwitch.setSelectedValue(0);   
    	
    	majorBleedingSwitch = (SwitchButton) view.findViewById(R.id.calcu_035_sb_prior_major_bleeding);
    	majorBleedingSwitch.setSelectedValue(0);   
    	    	
    	labileInrSwitch = (SwitchButton) view.findViewById(R.id.calcu_035_sb_labile_inr);
    	labileInrSwitch.setSelectedValue(0);   

    	ageSwitch = (SwitchButton) view.findViewById(R.id.calcu_035_sb_age);
    	ageSwitch.setSelectedValue(0);   
    	    	
    	medicationSwitch = (SwitchButton) view.findViewById(R.id.calcu_035_sb_medication_usage);
    	medicationSwitch.setSelectedValue(0);   
    	
    	alcoholSwitch = (SwitchButton) view.findViewById(R.id.calcu_035_sb_alcohol_usage_history);
    	alcoholSwitch.setSelectedValue(0);    	
    	
    	scoreView = (TextView) view.findViewById(R.id.calcu_035_tv_score);
    	conclusionView = (TextView) view.findViewById(R.id.calcu_035_tv_conclusion);
    	
    	// Set to 0 alongside the switches, so a view created again by this same fragment instance
    	// starts with fields that match switches just set to 0, not with values kept from an
    	// earlier view.
    	hypertensionScore = 0;
		renalDiseaseScore = 0;
    	liverDiseaseScore = 0;
    	strokeHistoryScore = 0;
    	majorBleedingScore = 0;
    	labileInrScore = 0;
    	ageScore = 0;
    	medicationScore = 0;
    	alcoholScore = 0;
    	
    	// Runs before any listener is attached, so the first display shows the all-zero case:
    	// score 0 with the first row of the table in updateResults.
    	updateResults();
    	
    	// Each listener stores its switch's new value and recomputes from all nine fields, so
    	// toggling one switch needs nothing from the other switches' state.
    	hypertensionSwitch.setOnClickSBListener(new SwitchListener() {			
			@Override
			public void onSwitch() {
				hypertensionScore = hypertensionSwitch.getCurValue();
				updateResults();
			}
		});
    	
    	renalDiseaseSwitch.setOnClickSBListener(new SwitchListener() {			
			@Override
			public void onSwitch() {
				renalDiseaseScore = renalDiseaseSwitch.getCurValue();
				updateResults();
			}
		});    	

    	liverDiseaseSwitch.setOnClickSBListener(new SwitchListener() {			
			@Override
			public void onSwitch() {
				liverDiseaseScore = liverDiseaseSwitch.getCurValue();
				updateResults();
			}
		});     	
    	
    	strokeHistorySwitch.setOnClickSBListener(new SwitchListener() {			
			@Override
			public void onSwitch() {
				strokeHistoryScore = strokeHistorySwitch.getCurValue();
				updateResults();
			}
		});     	
    	
    	majorBleedingSwitch.setOnClickSBListener(new SwitchListener() {			
			@Override
			public void onSwitch() {
				majorBleedingScore = majorBleedingSwitch.getCurValue();
				updateResults();
			}
		});
    	
    	labileInrSwitch.setOnClickSBListener(new SwitchListener() {			
			@Override
			public void onSwitch() {
				labileInrScore = labileInrSwitch.getCurValue();
				updateResults();
			}
		});  
    	
    	ageSwitch.setOnClickSBListener(new SwitchListener() {			
			@Override
			public void onSwitch() {
				ageScore = ageSwitch.getCurValue();
				updateResults();
			}
		});   
    	
    	medicationSwitch.setOnClickSBListener(new SwitchListener() {			
			@Override
			public void onSwitch() {
				medicationScore = medicationSwitch.getCurValue();
				updateResults();
			}
		});  
    	
    	alcoholSwitch.setOnClickSBListener(new SwitchListener() {			
			@Override
			public void onSwitch() {
				alcoholScore = alcoholSwitch.getCurValue();
				updateResults();
			}
		});    	
        return view;
    }
    
    @Override
    protected final void updateResults() {
        // Plain sum of the nine fields; for example, three switches returning 1 and the rest 0
        // give a score of 3.
        int score = hypertensionScore + renalDiseaseScore + liverDiseaseScore + strokeHistoryScore +
        				majorBleedingScore + labileInrScore + ageScore + medicationScore + alcoholScore;
                        
        String bleedingRisk = "";
        String bleedsPer100PatientYears = "";
        
		// Fixed lookup by exact score for 0 to 5. The tests are independent and at most one
		// matches. Any other sum, including one above 5, leaves both strings empty. For a score of
		// 3 the pair is "5.8" and "3.74".
		if (score == 0)
		{
			bleedingRisk = "0.9";
			bleedsPer100PatientYears = "1.13";
		}
		if (score == 1) {
			bleedingRisk = "3.4";
			bleedsPer100PatientYears = "1.02";
		}
		if (score == 2) {
			bleedingRisk = "4.1";
			bleedsPer100PatientYears = "1.88";
		}
		if (score == 3) {
			bleedingRisk = "5.8";
			bleedsPer100PatientYears = "3.74";
		}
		if (score == 4)
		{
			bleedingRisk = "8.9";
			bleedsPer100PatientYears = "8.70";
		}
		if (score == 5)
		{
			bleedingRisk = "9.1";
			bleedsPer100PatientYears = "12.5";
		}		                

        String scoreContent;
        String conclusionContent;
		// Above 5 the conclusion is a fixed string with no numbers, so the empty table strings are
		// never shown in that case.
		if (score > 5) {
			scoreContent = String.format(getResources().getString(R.string.calcu_035_score_result), score);
			conclusionContent = getResources().getString(R.string.calcu_035_conclusion_result2);
			
	        scoreView.setText(scoreContent);
	        conclusionView.setText(conclusionContent);			
		} else {
			// Scores 0 to 5 fill the two format arguments of conclusion_result1 from the table; a
			// sum below 0 would also land here and be formatted with the two empty strings.
			scoreContent = String.format(getResources().getString(R.string.calcu_035_score_result), score);
			conclusionContent = String.format(getResources().getString(R.string.calcu_035_conclusion_result1), 
					bleedingRisk, bleedsPer100PatientYears);
			
			scoreView.setText(scoreContent);
	        conclusionView.setText(conclusionContent);
		}
    }
}
