/*
 * Computes a magnesium excretion percentage from four entered values: the pi and u magnesium and
 * creatinine concentrations. onCreateView binds the views, sets the unit labels from the unit
 * switch and attaches one shared text watcher to all four fields. Each edit runs updateResults,
 * which reads every field again and rewrites the result line. The unit switch only relabels the
 * fields and never converts the numbers, because the formula is a ratio in which each pair shares
 * a unit.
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

import com.dravonex.common.widget.SwitchButton;
import com.dravonex.medcalcs.R;

import unnamed.AdUtil;
import unnamed.AppSettings;
import unnamed.SwitchListener;

/*** 
 * 
 * @Description: 镁排泄分数(FEMg)
 */
public class CALCU_091 extends CalcuBaseFragment {

    private SwitchButton unitSwitch;
    private EditText piMagnesiumEdit;
    private EditText piCreatinineEdit;
    private EditText uMagnesiumEdit;
    private EditText uCreatinineEdit;
    private TextView piMagnesiumUnit;
    private TextView piCreatinineUnit;
    private TextView uMagnesiumUnit;
    private TextView uCreatinineUnit;
    private TextView resultView;

    public CALCU_091() {
        
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.calcu_091, container, false);

        unitSwitch = (SwitchButton) contentView.findViewById(R.id.sb_unit);
        // The switch starts at the stored default_units preference, or at 1 when none is stored.
        // updateUnits must run after this so the field labels match that position.
        unitSwitch.setSelectedValue(AppSettings.preferences.getInt("default_units",1));
        piMagnesiumEdit = (EditText) contentView.findViewById(R.id.calcu_091_et_PI_Magnesium);
        piMagnesiumUnit = (TextView) contentView.findViewById(R.id.calcu_091_tv_PI_Magnesium_unit);
        piCreatinineEdit = (EditText) contentView.findViewById(R.id.calcu_091_et_PI_Creatinine);
        piCreatinineUnit = (TextView) contentView.findViewById(R.id.calcu_091_tv_PI_Creatinine_unit);
        uMagnesiumEdit = (EditText) contentView.findViewById(R.id.calcu_091_et_U_Magnesium);
        uMagnesiumUnit = (TextView) contentView.findViewById(R.id.calcu_091_tv_U_Magnesium_unit);
        uCreatinineEdit = (EditText) contentView.findViewById(R.id.calcu_091_et_U_Creatinine);
        uCreatinineUnit = (TextView) contentView.findViewById(R.id.calcu_091_tv_U_Creatinine_unit);
        resultView = (TextView) contentView.findViewById(R.id.calcu_091_tv_result);
        
        // Runs before the switch listener is attached so the four unit labels reflect the initial
        // switch position rather than whatever the layout holds.
        updateUnits();

        unitSwitch.setOnClickSBListener(new SwitchListener() {

            @Override
            public void onSwitch() {
                updateUnits();                
            }
        });

        // All four fields share one watcher, so editing any of them recomputes from the current
        // text of all four.
        piMagnesiumEdit.addTextChangedListener(inputWatcher);
        piCreatinineEdit.addTextChangedListener(inputWatcher);
        uMagnesiumEdit.addTextChangedListener(inputWatcher);
        uCreatinineEdit.addTextChangedListener(inputWatcher);
        return contentView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    
    /**
     * In the left position every field gets the unit_mgdL text; otherwise magnesium gets
     * unit_mmolL and creatinine gets unit_umolL. Both magnesium fields and both creatinine fields
     * always share a unit, which keeps the ratio in updateResults free of conversion factors, so
     * no recalculation follows a switch.
     */
    final void updateUnits() {
        String piMagUnit, piCreUnit, uMagnUnit, uCreUnit;
        if (unitSwitch.isLeftSelected()) {
            piMagUnit = getText(R.string.unit_mgdL).toString();
            piCreUnit = getText(R.string.unit_mgdL).toString();
            uMagnUnit = getText(R.string.unit_mgdL).toString();
            uCreUnit = getText(R.string.unit_mgdL).toString();
        } else {
            piMagUnit = getText(R.string.unit_mmolL).toString();
            piCreUnit = getText(R.string.unit_umolL).toString();
            uMagnUnit = getText(R.string.unit_mmolL).toString();
            uCreUnit = getText(R.string.unit_umolL).toString();
        }
        piMagnesiumUnit.setText(piMagUnit);
        piCreatinineUnit.setText(piCreUnit);
        uMagnesiumUnit.setText(uMagnUnit);
        uCreatinineUnit.setText(uCreUnit);
    }
    
    @Override
    protected final void updateResults() {
        String resultStart = getText(R.string.calcu_091_tv_result).toString();
        String unit = getText(R.string.unit_percent).toString();

        // Each value goes through AdUtil.parseFloatOrDefault, and the positivity check below alone
        // decides whether a result is shown.
        float piMagnesium = AdUtil.parseFloatOrDefault(piMagnesiumEdit.getText().toString());
        float piCreatinine = AdUtil.parseFloatOrDefault(piCreatinineEdit.getText().toString());
        float uMagnesium = AdUtil.parseFloatOrDefault(uMagnesiumEdit.getText().toString());
        float uCreatinine = AdUtil.parseFloatOrDefault(uCreatinineEdit.getText().toString());
        
        // Any value at or below zero leaves only the bare label. Requiring all four to be above
        // zero also keeps the divisor piMagnesium * uCreatinine from being zero.
        if (piMagnesium <= 0 || piCreatinine <= 0 || uMagnesium <= 0 || uCreatinine <= 0) {
            resultView.setText(resultStart);
            return;
        }
        
        // Multiplies the two ratios crosswise and scales by 100. With pi magnesium 2, pi
        // creatinine 1, u magnesium 6 and u creatinine 60 it gives 1 * 6 / (2 * 60) * 100 = 5,
        // shown to two decimals and followed by the percent unit. The arithmetic runs in float and
        // is widened to double only on assignment.
        double result = piCreatinine * uMagnesium / (piMagnesium * uCreatinine) * 100.0f;
        resultView.setText(resultStart + AdUtil.roundToDecimals((float)result,2) + unit);
    }

    /**
     * The field initializer runs at construction, so the watcher already exists when onCreateView
     * registers it. Only afterTextChanged acts.
     */
    private TextWatcher inputWatcher = new TextWatcher() {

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
}
