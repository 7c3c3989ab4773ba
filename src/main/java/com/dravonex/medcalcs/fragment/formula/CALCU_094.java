/*
 * Computes two infusion figures from three fields: a drip value, an amount and an optional
 * duration. All three fields share one watcher, so each edit recomputes both result lines from the
 * current text. The first line needs only the first two values. The second line also needs a
 * positive duration and otherwise shows its bare label.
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

import com.dravonex.medcalcs.R;

import unnamed.AdUtil;

/**
 * 输液滴速计算(IV Gravity Drip: Flow Rate Calculator)
 */
public class CALCU_094 extends CalcuBaseFragment {
    
    
    private EditText ivDripRateEdit;
    private EditText amountEdit;
    private EditText durationEdit;
    private TextView resultRate;
    private TextView resultTime;

    public CALCU_094() {
        
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.calcu_094, container, false);
        
        ivDripRateEdit = (EditText) contentView.findViewById(R.id.et_iv_drip_rate);
        amountEdit = (EditText) contentView.findViewById(R.id.et_amount_to_infuse);
        durationEdit = (EditText) contentView.findViewById(R.id.et_desired_duration);
        
        // Both result lines start as bare labels until valid input arrives.
        resultRate = (TextView) contentView.findViewById(R.id.calcu_094_tv_result_1);
        resultRate.setText(getText(R.string.calcu_094_tv_result_1));
        
        resultTime = (TextView) contentView.findViewById(R.id.calcu_094_tv_result_2);
        resultTime.setText(getText(R.string.calcu_094_tv_result_2));
        
        ivDripRateEdit.addTextChangedListener(inputWatcher);
        amountEdit.addTextChangedListener(inputWatcher);
        durationEdit.addTextChangedListener(inputWatcher);
        
        return contentView;
    }

    @Override
    protected final void updateResults() {
        String resultRateStart = getText(R.string.calcu_094_tv_result_1).toString();
        String resultTimeStart = getText(R.string.calcu_094_tv_result_2).toString();
        
        String unitRate = getText(R.string.unit_mLh).toString();
        String unitTime = getText(R.string.unit_gtt_min).toString();

        float gtt = AdUtil.parseFloatOrDefault(ivDripRateEdit.getText().toString());
        float amount = AdUtil.parseFloatOrDefault(amountEdit.getText().toString());
        // Duration is optional, so zero or blank here does not block the first result.
        float duration = AdUtil.parseFloatOrDefault(durationEdit.getText().toString());

        // Both required inputs must be positive, since amount is a divisor on both lines.
        if (gtt <= 0 || amount <= 0) {
            resultRate.setText(resultRateStart);
            resultTime.setText(resultTimeStart);
            return;
        }
        // Equal to gtt * 60 / amount. For example, gtt 20 and amount 120 give 20 / 2 = 10, shown
        // with the mL/h unit.
        float mlPerHour = gtt / (amount / 60.0f);
        if (duration > 0) {
            // gtt * duration / amount, rounded to no decimals. Values 20, 60 and 120 give 10, shown
            // with the gtt/min unit.
            resultTime.setText(resultTimeStart + (int)AdUtil.roundToDecimals((gtt*duration) / amount, 0) + " " + unitTime);
        } else {
            // Resetting here stops a value from an earlier positive duration from lingering once
            // the duration is cleared or set to zero.
            resultTime.setText(resultTimeStart);
        }
        // The rate is rounded to zero decimals and cast to int, then joined to its unit with a
        // space.
        resultRate.setText(resultRateStart + (int)AdUtil.roundToDecimals(mlPerHour, 0) + " " + unitRate);
    }

    /**
     * One watcher serves all three fields, and only afterTextChanged acts.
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
