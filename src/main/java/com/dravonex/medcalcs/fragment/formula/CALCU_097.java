/*
 * Estimates a lung age from height, a measured value and gender. The unit switch sets
 * heightFactor, which turns the typed height into centimetres (inches times 2.54, centimetres
 * times 1), and relabels the height field. The gender switch picks one of two linear formulas.
 * updateUnits and updateResults share heightFactor, and every switch flip or text edit ends in
 * updateResults, which parses both fields again on each call.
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

/**
 * 肺年龄
 */
public class CALCU_097 extends CalcuBaseFragment {

    private SwitchButton unitSwitch;
    private SwitchButton genderSwitch;
    private EditText heightEdit;
    private EditText measuredEdit;
    private TextView heightUnitView;
    private TextView measuredLabel;
    private TextView lungAgeResult;
    // 原公式中的身高单位是厘米
    private float heightFactor = 0.0f;
    /**
     * updateUnits stores this label text and copies it to the height unit view.
     */
    private String heightUnitText = "";
    

    public CALCU_097() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.calcu_097, container, false);

        unitSwitch = (SwitchButton) contentView.findViewById(R.id.sb_unit);
        // Starts at the stored default_units preference, or at 1 when none is stored.
        unitSwitch.setSelectedValue(AppSettings.preferences.getInt("default_units",1));
        genderSwitch = (SwitchButton) contentView.findViewById(R.id.sb_gender);
        
        heightEdit = (EditText) contentView.findViewById(R.id.calcu_097_et_height);
        heightUnitView = (TextView) contentView.findViewById(R.id.calcu_097_tv_height_unit);
        measuredEdit = (EditText) contentView.findViewById(R.id.calcu_097_et_measured);

        measuredLabel = (TextView) contentView.findViewById(R.id.calcu_097_tv_measured);
        measuredLabel.setText(AdUtil.toSpanned(getText(R.string.calcu_097_tv_measured).toString()));
        
        lungAgeResult = (TextView) contentView.findViewById(R.id.calcu_097_tv_lung_age_result);
        
        // Must come after every view above is bound. It sets heightFactor and the label, then
        // calls updateResults, which reads both edits, the gender switch and the result view.
        updateUnits();

        unitSwitch.setOnClickSBListener(new SwitchListener() {

            @Override
            public void onSwitch() {
                // Switching units recomputes through updateUnits, since the same typed height now
                // converts with a different factor.
                updateUnits();                
            }
        });
        
        genderSwitch.setOnClickSBListener(new SwitchListener() {

            @Override
            public void onSwitch() {
                updateResults();
            }
        });

        heightEdit.addTextChangedListener(inputWatcher);
        measuredEdit.addTextChangedListener(inputWatcher);
        return contentView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    
    final void updateUnits() {
        if (unitSwitch.isLeftSelected()) {
            // 英寸换算为厘米
            heightFactor = 2.54f;
            heightUnitText = getText(R.string.unit_inchesh).toString();
        } else {
            heightFactor = 1.0f;
            heightUnitText = getText(R.string.unit_cm_cn).toString();
        }
        heightUnitView.setText(heightUnitText);
        updateResults();
    }

    @Override
    protected final void updateResults() {
        String resultStart = getText(R.string.calcu_097_lung_age_result).toString();
        
        // If either field is empty, only the bare label is shown.
        if (TextUtils.isEmpty(heightEdit.getText()) || TextUtils.isEmpty(measuredEdit.getText())) {
            lungAgeResult.setText(resultStart);
            return;
        }
        float height;
        float measured;
        // Float.parseFloat is called directly, so text that is not a number, such as a lone "-",
        // lands in the catch and shows the bare label.
        try {
            height = Float.parseFloat(heightEdit.getText().toString()) * heightFactor;
            measured = Float.parseFloat(measuredEdit.getText().toString());
        } catch (NumberFormatException e) {
            lungAgeResult.setText(resultStart);
            return;
        }
        // 肺年龄=(0.0414*身高(cm)-2.19-测量值)/0.0244 或 (0.0342*身高(cm)-1.578-测量值)/0.0255
        if (height <= 0 || measured <= 0) {
            lungAgeResult.setText(resultStart);
            return;
        }
        double result;
        // Position 0 uses the first formula and any other position uses the second. For position
        // 0, 70 inches (177.8 cm) and a measured value of 3.5: 0.0414 * 177.8 = 7.36092, minus
        // 2.19 and 3.5 leaves 1.67092, and dividing by 0.0244 gives about 68.48.
        if (genderSwitch.getCurValue() == 0) {
            result = (0.0414 * height - 2.19 - measured) / 0.0244;
        } else {
            result = (0.0342 * height - 1.578 - measured) / 0.0255;
        }
        // The cast truncates toward zero rather than rounding, so 68.48 shows as 68.
        lungAgeResult.setText(resultStart + (int)result + getText(R.string.unit_age));
    }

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
