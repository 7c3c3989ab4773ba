/*
 * Converts an entered R-R interval into a heart rate in beats per minute. The times switch chooses
 * how the interval is read, through three positions (0, 1 and anything else) that also set the
 * unit label. The paper speed switch chooses a per-cell scale that matters only in the third
 * position. Every text edit, and each switch change that can affect the value, calls
 * updateResults, which reads the switches' current values rather than caching them.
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
import unnamed.SwitchListener;

/**
 * 心率(Heart rate)
 */
public class CALCU_093 extends CalcuBaseFragment {

    private SwitchButton timesUnitSwitch;
    private SwitchButton paperSpeedSwitch;
    private EditText rrIntervalEdit;
    TextView rrIntervalUnit;
    private TextView resultView;

    public CALCU_093() {
        
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.calcu_093, container, false);
        
        timesUnitSwitch = (SwitchButton) contentView.findViewById(R.id.sb_times_units);
        paperSpeedSwitch = (SwitchButton) contentView.findViewById(R.id.sb_paper_speed);
        rrIntervalEdit = (EditText) contentView.findViewById(R.id.et_R_R_interval);
        rrIntervalUnit = (TextView) contentView.findViewById(R.id.calcu_093_tv_R_R_interval_unit);
        // The label starts on the seconds text, the same text the times switch handler gives
        // position 0. The result view shows its bare label until an interval is entered.
        rrIntervalUnit.setText(getText(R.string.unit_sec_cn));
        
        resultView = (TextView) contentView.findViewById(R.id.calcu_093_tv_result);
        resultView.setText(getText(R.string.calcu_093_tv_result));

        rrIntervalEdit.addTextChangedListener(new TextWatcher() {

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
        });

        timesUnitSwitch.setOnClickSBListener(new SwitchListener() {

            @Override
            public void onSwitch() {
                // Relabels the field for the new position and then recomputes, because the same
                // typed number now stands for a different interval.
                int curSelected = timesUnitSwitch.getCurValue();
                //============ 设置tvs等单位 ===============
                if (curSelected == 0) {
                    // 秒
                    rrIntervalUnit.setText(getText(R.string.unit_sec_cn));
                } else if (curSelected == 1) {
                    // 毫秒
                    rrIntervalUnit.setText(getText(R.string.unit_msec_cn));
                } else {
                    // 大格
                    rrIntervalUnit.setText(getText(R.string.unit_cell));
                }
                updateResults();
            }
        });

        paperSpeedSwitch.setOnClickSBListener(new SwitchListener() {

            @Override
            public void onSwitch() {
                // Paper speed enters the formula only in the third times position, so in the other
                // positions a change cannot alter the result.
                if (timesUnitSwitch.getCurValue() != 2)return;
                updateResults();
            }
        });

        return contentView;
    }

    @Override
    protected final void updateResults() {
        String resultStart = getText(R.string.calcu_093_tv_result).toString();
        String unit = getText(R.string.unit_bpm).toString();

        float rrInterval = AdUtil.parseFloatOrDefault(rrIntervalEdit.getText().toString());
        // Blank, unparsable or non-positive input shows only the bare label, which also rules out
        // division by zero.
        if (rrInterval <=0){
            resultView.setText(resultStart);
            return;
        }
        
        int curSelected = timesUnitSwitch.getCurValue();
        // Each of these gives 75: 0.8 in position 0 gives 60 / 0.8. 800 in position 1 gives 60 /
        // 800 * 1000. 20 in position 2 gives 60 / (20 * 0.04) with paper speed 0, while the same
        // 20 with paper speed 1 gives 60 / 0.4 = 150.
        double bpm = 60 / rrInterval;
        if (curSelected == 1){
            //毫秒
            bpm = bpm *1000;
        }else if (curSelected == 2){
            //大格
            if (paperSpeedSwitch.getCurValue() == 0){
                bpm = (60/(rrInterval*0.04));
            }else{
                bpm = (60/(rrInterval*0.02));
            }
        }
        // AdUtil rounds to zero decimals, and the int cast makes the text a whole number.
        resultView.setText(resultStart + (int) AdUtil.roundToDecimals((float)bpm,0) + unit);
    }

}
