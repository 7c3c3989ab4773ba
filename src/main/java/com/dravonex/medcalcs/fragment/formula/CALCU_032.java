/*
 * Scores six numeric entries into one total and shows it with one of two conclusion texts. A unit
 * switch drives updateUnits, which sets the label texts and two multipliers that bring entries
 * typed in the left-side units onto the scale the fixed thresholds use. Both a switch flip and any
 * field edit end in updateResults. updateResults waits until all six fields hold text, then parses
 * them, applies the multipliers, turns the two time entries into a ratio, gives each of five items
 * 1 to 3 points and sums them. The factor fields are shared state that updateUnits must fill
 * before a score is computed.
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

import unnamed.AdUtil;
import unnamed.AppSettings;
import unnamed.SwitchListener;

public class CALCU_032 extends CalcuBaseFragment {

    private SwitchButton mSBUnit; 
    private EditText metAge;
    private TextView mtvWBCCount;
    private EditText metWBCCount;
    private TextView mtvWbcUnit;
    private EditText metBloodUrea; //血尿素氮
    private TextView mtvBloodUreaUnit;
    private EditText metBilirubin; //胆红素
    private TextView mtvBilirubinUnit;
    private EditText metPatientPT;
    private EditText metPTControl;
    
    private TextView mtvResult;
    
    private String mBilirubinUnit; //胆红素的单位
    private String mBloodUreaUnit; //血尿素氮的单位
    
    private float mBilirubinFactor; //胆红素的单位可以相互转换，转换因子
    private float mBloodUreaFactor;//血尿素氮的单位可以相互转换，转换因子

    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.calcu_032, container,false);
        
        mSBUnit = (SwitchButton)view.findViewById(R.id.calcu_032_sb_unit);
        // Starts from the saved "default_units" preference, or 1 when none is saved; updateUnits
        // reads the resulting side to choose labels and factors.
        mSBUnit.setSelectedValue(AppSettings.preferences.getInt("default_units", 1));

        metAge = (EditText)view.findViewById(R.id.calcu_032_et_age);
        mtvWBCCount = (TextView)view.findViewById(R.id.calcu_032_tv_wbc_count);
        mtvWBCCount.setText(AdUtil.toSpanned(getText(R.string.calcu_032_tv_wbc_count).toString()));
        metWBCCount = (EditText)view.findViewById(R.id.calcu_032_et_wbc_count);
        
        mtvWbcUnit = (TextView)view.findViewById(R.id.calcu_032_tv_wbc_unit);
        mtvWbcUnit.setText(AdUtil.toSpanned(getText(R.string.unit_109L).toString()));
        
       
        metBloodUrea = (EditText)view.findViewById(R.id.calcu_032_et_blood_urea);
        mtvBloodUreaUnit = (TextView)view.findViewById(R.id.calcu_032_tv_blood_urea_unit);
        metBilirubin = (EditText)view.findViewById(R.id.calcu_032_et_bilirubin);
        mtvBilirubinUnit = (TextView)view.findViewById(R.id.calcu_032_tv_bilirubin_unit);
        metPatientPT = (EditText)view.findViewById(R.id.calcu_032_et_patient_pt);
        metPTControl = (EditText)view.findViewById(R.id.calcu_032_et_pt_control);
        
        
        mtvResult = (TextView)view.findViewById(R.id.calcu_032_tv_glasgow_alcoholic_hepatitis_score_result);
        
        // Must run after the two unit labels are looked up, because it writes to them, and before
        // any score is computed, because until then both factors are 0 and would reduce the
        // bilirubin and urea entries to 0.
        updateUnits();
        
        // A flip changes only the multipliers and labels; numbers already typed stay in place and
        // are rescored in the new unit.
        mSBUnit.setOnClickSBListener(new SwitchListener() {
            @Override
            public void onSwitch() {
                updateUnits();
            }
        });
        // All six fields share one watcher, so an edit in any of them reruns the whole
        // calculation.
        metAge.addTextChangedListener(textWatcher);
        metWBCCount.addTextChangedListener(textWatcher);
        metBloodUrea.addTextChangedListener(textWatcher);
        metBilirubin.addTextChangedListener(textWatcher);
        metPatientPT.addTextChangedListener(textWatcher);
        metPTControl.addTextChangedListener(textWatcher);
        
        return view;
    }

    /**
     * Created with the fragment object, so it already exists when onCreateView attaches it; only
     * the after-change callback acts, and it recomputes from the full current text of every field.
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
     * The left side takes mg/dL entries, so bilirubin is multiplied by 17.1 and urea by 0.357 to
     * meet thresholds that hold in µmol/L and mmol/L, where the factor is 1. For example, 8 mg/dL
     * bilirubin becomes 136.8 and scores 2. The result is recomputed at the end because the same
     * typed numbers now stand for different amounts.
     */
    final void updateUnits() {
        if (mSBUnit.isLeftSelected()) {
            mBilirubinUnit = getResources().getString(R.string.unit_mgdL);
            mBloodUreaUnit = getResources().getString(R.string.unit_mgdL);
            mBilirubinFactor = 17.1f;
            mBloodUreaFactor = 0.357f;
        } else {
            mBilirubinUnit = getResources().getString(R.string.unit_umolL);
            mBloodUreaUnit = getResources().getString(R.string.unit_mmolL);
            mBilirubinFactor = 1f;
            mBloodUreaFactor = 1f;
        }
        mtvBilirubinUnit.setText(mBilirubinUnit);
        mtvBloodUreaUnit.setText(mBloodUreaUnit);
        updateResults();
    }
    
    /**
     * Each empty field ends the call without touching mtvResult, so the last result shown stays
     * until every field is filled again.
     */
    @Override
    protected final void updateResults() {
        if (TextUtils.isEmpty(metAge.getText())) {
            return;
        }

        if (TextUtils.isEmpty(metWBCCount.getText())) {
            return;
        }

        if (TextUtils.isEmpty(metBloodUrea.getText())) {
            return;
        }

        if (TextUtils.isEmpty(metBilirubin.getText())) {
            return;
        }

        if (TextUtils.isEmpty(metPatientPT.getText())) {
            return;
        }

        if (TextUtils.isEmpty(metPTControl.getText())) {
            return;
        }
        
        
        
        
        float ageScore;
        float wbcCountScore;
        float bloodUreaScore;
        float bilirubinScore;
        float ptScore;
        
        float age, wbcCount, bloodUrea, bilirubin, patientPT, ptControl;
        // Parsing runs only after the emptiness checks, so an exception here means the text is
        // present but is not a number.
        try {
            age = Float.parseFloat(metAge.getText().toString());
            wbcCount = Float.parseFloat(metWBCCount.getText().toString());
            bloodUrea = Float.parseFloat(metBloodUrea.getText().toString());
            bilirubin = Float.parseFloat(metBilirubin.getText().toString());
            patientPT = Float.parseFloat(metPatientPT.getText().toString());
            ptControl = Float.parseFloat(metPTControl.getText().toString());
        } catch (NumberFormatException e) {
            // incomplete input such as "." leaves the result as an empty field does
            return;
        }
        
        bilirubin *= mBilirubinFactor;
        bloodUrea *= mBloodUreaFactor;
        // Ratio of patient time to control time: 18 over 12 gives 1.5, which is not below 1.5 and
        // lands in the middle band for 2 points. A control of 0 gives Infinity, which scores 3, or
        // NaN when both are 0, which reaches the final else and scores 0.
        float ptInr = patientPT / ptControl;
        
        // Age, white count and urea each score 1 below their cut-off and 2 at or above it; urea is
        // compared after conversion, so 20 mg/dL becomes 7.14 and scores 2.
        if (age < 50f) {
            ageScore = 1;
        } else {
            ageScore = 2;
        }
        
        if (wbcCount < 15f) {
            wbcCountScore = 1;
        } else {
            wbcCountScore = 2;
        }
        
        if (bloodUrea < 5f) {
            bloodUreaScore = 1;
        } else {
            bloodUreaScore = 2;
        }
        
        // The band edges overlap slightly, but the checks run in order: below 125 scores 1, up to
        // about 250.001 scores 2 and anything larger scores 3. The final else catches only values
        // for which no comparison holds, such as NaN.
        if (bilirubin < 125f) {
            bilirubinScore = 1;
        } else if ((bilirubin > 124.99)&&(bilirubin < 250.001)) {
            bilirubinScore = 2;
        } else if ((bilirubin > 250f)) {
            bilirubinScore = 3;
        } else {
            bilirubinScore = 0;
        }
        
        // Same ordered pattern as bilirubin: below 1.5 scores 1, from 1.5 up to just over 2 scores
        // 2, and above that scores 3.
        if (ptInr < 1.5) {
            ptScore = 1;
        } else if ((ptInr > 1.499)&&(ptInr < 2.001)) {
            ptScore = 2;
        } else if ((ptInr > 2)) {
            ptScore = 3;
        } else {
            ptScore = 0;
        }
        
        // With ordinary numbers every item gives at least 1 point, so the total runs from 5 to 12.
        float sumScore = ageScore + wbcCountScore + bloodUreaScore + bilirubinScore + ptScore;
        
        
        String text1 = String.format(getResources().getString(R.string.calcu_032_glasgow_alcoholic_hepatitis_score_result), sumScore ,"");
        String text2;
        
        // Since every item is a whole number, totals of 5 to 8 pick the first conclusion and 9 to
        // 12 the second.
        if (sumScore < 9) {
            text2 = getResources().getString(R.string.calcu_032_conclusion1);
        } else { 
            text2 = getResources().getString(R.string.calcu_032_conclusion2);
        }
        
        mtvResult.setText(text1 + "\n" + text2);
        
    }
}
