/*
 * Adds up points from three typed measurements and five switches, then shows the total with one of
 * two conclusions. Each switch listener copies its switch's current value into a score field, and
 * the gender switch into genderIndex, before calling updateResults; the three text fields share
 * one watcher that does the same. updateResults waits until all three fields have text, bands the
 * systolic value, then takes one of two threshold sets for hemoglobin and BUN from the unit
 * switch, the hemoglobin set also depending on genderIndex. Typed values are never converted, so
 * the unit switch only chooses which cut-offs apply.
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

public class CALCU_034 extends CalcuBaseFragment {

    SwitchButton unitSwitch; //单位选择
    SwitchButton genderSwitch; //性别选择
    private EditText hemoglobinInput;//血红蛋白，有性别差异
    TextView hemoglobinUnitLabel;
    private EditText bunInput;//血尿素氮
    TextView bunUnitLabel;
    private EditText systolicInput;//初始收缩压；单位：mmhg
    SwitchButton heartRateSwitch;//脉率
    SwitchButton melenaSwitch;//黑便
    SwitchButton syncopeSwitch;//晕厥
    SwitchButton hepaticDiseaseSwitch;//肝脏疾病
    SwitchButton heartFailureSwitch;//心力衰竭
    private TextView scoreView;
    private TextView conclusionView;

    /**
     * Each holds its switch's current value as the listener reads it and is added to the total as
     * points; they start at 0, matching the 0 passed to setSelectedValue for every switch.
     */
    int heartRateScore;    
    int melenaScore;
    int syncopeScore;
    int hepaticDiseaseScore;
    int heartFailureScore;
    
    /**
     * Copied from the gender switch. Scoring checks only 0 and 1, with 0 using the higher
     * hemoglobin cut-offs, and any other value leaves hemoglobin at 0 points.
     */
    int genderIndex;
    
    /**
     * Label texts chosen by the unit listener; scoring reads the switch itself, not these strings.
     */
    String hemoglobinUnit;
    String bunUnit;
    
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.calcu_034, container,false);
        
        unitSwitch = (SwitchButton) view.findViewById(R.id.calcu_034_sb_unit);
        genderSwitch = (SwitchButton) view.findViewById(R.id.calcu_034_sb_gender);
        // genderIndex also starts at 0, so scores use the genderIndex 0 cut-offs until the gender
        // switch is touched.
        genderSwitch.setSelectedValue(0);
        hemoglobinInput = (EditText) view.findViewById(R.id.calcu_034_et_hemoglobin);
        hemoglobinUnitLabel = (TextView) view.findViewById(R.id.calcu_034_tv_hemoglobin_unit);
        systolicInput = (EditText) view.findViewById(R.id.calcu_034_et_initial_systolic_blood_pressure);
        bunInput = (EditText) view.findViewById(R.id.calcu_034_et_bun);
        bunUnitLabel = (TextView) view.findViewById(R.id.calcu_034_tv_bun_unit);
        heartRateSwitch = (SwitchButton) view.findViewById(R.id.calcu_034_sb_heart_rate);
        heartRateSwitch.setSelectedValue(0);
        melenaSwitch = (SwitchButton) view.findViewById(R.id.calcu_034_sb_melena);
        melenaSwitch.setSelectedValue(0);
        syncopeSwitch = (SwitchButton) view.findViewById(R.id.calcu_034_sb_syncope);
        syncopeSwitch.setSelectedValue(0);
        hepaticDiseaseSwitch = (SwitchButton) view.findViewById(R.id.calcu_034_sb_hepatic_disease);
        hepaticDiseaseSwitch.setSelectedValue(0);
        heartFailureSwitch = (SwitchButton) view.findViewById(R.id.calcu_034_sb_heart_failure);
        heartFailureSwitch.setSelectedValue(0);
        scoreView = (TextView) view.findViewById(R.id.calcu_034_tv_score);
        conclusionView = (TextView) view.findViewById(R.id.calcu_034_tv_conclusion);

        // Registered before the saved default is applied below. The unit labels and these strings
        // are set only inside this listener, which then rescores with the other threshold set.
        unitSwitch.setOnClickSBListener(new SwitchListener() {
            @Override
            public void onSwitch() {
                if (unitSwitch.isLeftSelected()) {
                    hemoglobinUnit = getResources().getString(R.string.unit_gdL);
                    bunUnit = getResources().getString(R.string.unit_mgdL);
                } else {
                    hemoglobinUnit = getResources().getString(R.string.unit_gL);
                    bunUnit = getResources().getString(R.string.unit_mmolL);
                }
                hemoglobinUnitLabel.setText(hemoglobinUnit);
                bunUnitLabel.setText(bunUnit);
                updateResults();
            }
        });
        // Falls back to 1 when no "default_units" preference is saved.
        unitSwitch.setSelectedValue(AppSettings.preferences.getInt("default_units", 1));

        genderSwitch.setOnClickSBListener(new SwitchListener() {
             @Override
            public void onSwitch() {
            	 genderIndex = genderSwitch.getCurValue();
                 updateResults();
            }
        });

        hemoglobinInput.addTextChangedListener(textWatcher);
        systolicInput.addTextChangedListener(textWatcher);
        bunInput.addTextChangedListener(textWatcher);

        heartRateSwitch.setOnClickSBListener(new SwitchListener() {
            @Override
            public void onSwitch() {
                heartRateScore = heartRateSwitch.getCurValue();
                updateResults();
            }
        });

        melenaSwitch.setOnClickSBListener(new SwitchListener() {
            @Override
            public void onSwitch() {
                melenaScore = melenaSwitch.getCurValue();
                updateResults();
            }
        });

        syncopeSwitch.setOnClickSBListener(new SwitchListener() {
            @Override
            public void onSwitch() {
                syncopeScore = syncopeSwitch.getCurValue();
                updateResults();
            }
        });
        hepaticDiseaseSwitch.setOnClickSBListener(new SwitchListener() {
            @Override
            public void onSwitch() {
                hepaticDiseaseScore = hepaticDiseaseSwitch.getCurValue();
                updateResults();
            }
        });
        heartFailureSwitch.setOnClickSBListener(new SwitchListener() {
            @Override
            public void onSwitch() {
                heartFailureScore = heartFailureSwitch.getCurValue();
                updateResults();
            }
        });
        
        return view;
    }

    /**
     * Created with the fragment object, so it exists when onCreateView attaches it; every text
     * change reruns the full calculation.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }
        @Override
        public void afterTextChanged(Editable s) {
            updateResults();
        }
    };
    
    /**
     * Empty fields end the call without clearing scoreView or conclusionView, so the previous
     * total stays visible until all three fields have text again.
     */
    @Override
    protected final void updateResults() {
        if (TextUtils.isEmpty(hemoglobinInput.getText())) {
            return;
        }
        if (TextUtils.isEmpty(systolicInput.getText())) {
            return;
        }
        if (TextUtils.isEmpty(bunInput.getText())) {
            return;
        }
        
        // Systolic bands are under 90 → 3, 90 to under 100 → 2, 100 to 109 → 1 and otherwise 0.
        // So 109 scores 1 and 110 scores 0.
        float hemoglobinScore = 0f;//血红蛋白分数
        float systolicScore = 0f;//收缩压分数
        float bunScore = 0f;//血尿素氮分数

        float hemoglobin, systolic, bun;
        // Reached only when all three fields hold text, so an exception here means text that is
        // not a number.
        try {
            hemoglobin = Float.parseFloat(hemoglobinInput.getText().toString());
            systolic = Float.parseFloat(systolicInput.getText().toString());
            bun = Float.parseFloat(bunInput.getText().toString());
        } catch (NumberFormatException e) {
            // incomplete input such as "." leaves the score as an empty field does
            return;
        }
        

        
        //计算收缩压分级
        if (systolic < 90f){
            systolicScore = 3;
        } else if (systolic < 100f && systolic >= 90f) {
            systolicScore = 2;
        } else if (systolic < 110f && systolic >= 100f) {
            systolicScore = 1;
        } else {
            systolicScore = 0;
        }
        

        // The right side means g/L hemoglobin and mmol/L BUN, the units the unit listener shows;
        // the typed values are compared as entered.
        if (!unitSwitch.isLeftSelected()) {//mmol/L
            //按性别计算血红蛋白分级
            if (genderIndex == 1) {
				// For genderIndex 1, 100 to 119 scores 1 and below 100 scores 6; 119.5 matches
				// neither check and scores 0, as does anything from 120 up.
				if (hemoglobin <= 119f && hemoglobin >= 100f) {
					hemoglobinScore = 1;
				} else {
					hemoglobinScore = 0;
				}
				if (hemoglobin < 100f) {
					hemoglobinScore = 6;
				}
            } else {
            	// Any genderIndex other than 1 starts at 0 here, which is the score kept when the
            	// next block does not apply either.
            	hemoglobinScore = 0f;
            }
            
            // The four checks cover separate ranges, so at most one sets the score: above 129 is
            // 0, 120 to 129 is 1, 100 to under 120 is 3 and below 100 is 6. A value such as 129.5
            // scores 0.
            if (genderIndex == 0) {
            	if (hemoglobin > 129f) {
                    hemoglobinScore = 0;
                }
                if (hemoglobin <= 129f && hemoglobin >= 120f) {
                    hemoglobinScore = 1;
                } 
                if (hemoglobin < 120f && hemoglobin >= 100f) {
                    hemoglobinScore = 3;
                }
                if (hemoglobin < 100f) {
                    hemoglobinScore = 6;
                }
            } 
            
            // The else resets the score to 0 before the later checks, which may overwrite it. For
            // example, 12 first gets 0 here and then 4 from the 10 to 25 check, while anything
            // below 6.5 keeps 0.
            if (bun >= 6.5 && bun < 8f) {
                bunScore = 2;
            } else {
            	bunScore = 0;
            }
            if (bun >= 8f && bun < 10f) {
                bunScore = 3;
            } 
            if (bun >= 10f && bun <= 25f) {
                bunScore = 4;
            }
            if (bun > 25f) {
                bunScore = 6;
            }
        } 

        // The left side means mg/dL BUN and g/dL hemoglobin. The same number is banded very
        // differently: 20 here falls in 18.2 to under 22.4 and scores 2, while 20 on the mmol/L
        // side scores 4.
        if (unitSwitch.isLeftSelected()) {//mg/dl
            if (bun < 18.2) {
                bunScore = 0;
            } 
            if (bun  >= 18.2 && bun  < 22.4) {
                bunScore = 2;
            }
            if (bun  >= 22.4 && bun  < 28) {
                bunScore = 3;
            }
            if (bun  >= 28 && bun  <= 70) {
                bunScore = 4;
            }
            if (bun  > 70) {
                bunScore = 6;
            }
            
            //按性别计算血红蛋白分级
            if (genderIndex == 1) {//g/dl
                // For genderIndex 1, 12 and up scores 0, 10 to under 12 scores 1 and below 10
                // scores 6; a genderIndex other than 0 or 1 keeps the initial 0.
                if (hemoglobin >= 12f) {
                    hemoglobinScore = 0;
                }
                if (hemoglobin < 12f && hemoglobin >= 10f) {
                    hemoglobinScore = 1;
                }
                if (hemoglobin < 10f) {
                    hemoglobinScore = 6;
                }
            }
            
            // genderIndex 0 has one band more than genderIndex 1: 12 to under 13 scores 1 and 10
            // to under 12 scores 3, so 11 g/dL gives 3 here but 1 for genderIndex 1.
            if (genderIndex == 0) {//g/dl
                if (hemoglobin >= 13f) {
                    hemoglobinScore = 0;
                }
                if (hemoglobin < 13f && hemoglobin >= 12f) {
                    hemoglobinScore = 1;
                }
                if (hemoglobin < 12f && hemoglobin >= 10f) {
                    hemoglobinScore = 3;
                }
                if (hemoglobin < 10f) {
                    hemoglobinScore = 6;
                }
            }
        }

        // Sums all eight item scores, with the five switch values added exactly as read from their
        // switches.
        float sumScore = systolicScore + bunScore + hemoglobinScore + heartFailureScore + hepaticDiseaseScore + syncopeScore + melenaScore;
           sumScore = sumScore + heartRateScore;
        //最终给出的分数和结论 
        String resultString = "";
        // A total of 0 picks the second conclusion and any positive total the first. A negative
        // total, possible only if a switch reports a negative value, leaves the conclusion blank.
        if (sumScore == 0) {
            resultString = getResources().getString(R.string.calcu_034_conclusion2);
        }
        if (sumScore > 0) {
            resultString = getResources().getString(R.string.calcu_034_conclusion1);
        } 
        String fullText = String.format(getResources().getString(R.string.calcu_034_score_result), sumScore);
        scoreView.setText(fullText);
        conclusionView.setText(resultString);
    }
}
