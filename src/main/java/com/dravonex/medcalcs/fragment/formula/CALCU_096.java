/*
 * Takes sensitivity and specificity as percentages and shows sensitivity / (1 - specificity) and
 * (1 - sensitivity) / specificity on two lines. Both fields share one watcher. Each edit resets
 * both lines to their labels and then fills in whichever ratios the inputs allow.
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

/***
 * Likelihood ratios
 */
public class CALCU_096 extends CalcuBaseFragment {

    private EditText sensitivityEdit;
    private EditText specificityEdit;
    private TextView negativeResult; 
    private TextView positiveResult;

    public CALCU_096() {
        
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.calcu_096, container, false);

        sensitivityEdit = (EditText) contentView.findViewById(R.id.et_sensitivity);
        specificityEdit = (EditText) contentView.findViewById(R.id.et_specificity);
        positiveResult = (TextView) contentView.findViewById(R.id.calcu_096_tv_positive_result);
        positiveResult.setText(getText(R.string.calcu_096_tv_positive_result));
        
        negativeResult = (TextView) contentView.findViewById(R.id.calcu_096_tv_negative_result);
        negativeResult.setText(getText(R.string.calcu_096_tv_negative_result));

        sensitivityEdit.addTextChangedListener(inputWatcher);
        specificityEdit.addTextChangedListener(inputWatcher);
        return contentView;
    }

    @Override
    protected final void updateResults() {
        String resultStartPositive = getText(R.string.calcu_096_tv_positive_result).toString();
        String resultStartNegative = getText(R.string.calcu_096_tv_negative_result).toString();
        
        // Resetting first means every early return, and a skipped positive branch, leaves a bare
        // label rather than a stale value.
        positiveResult.setText(resultStartPositive);
        negativeResult.setText(resultStartNegative);
        
        // Converts the percent to a fraction, so 90 becomes 0.9.
        float sensitivity = AdUtil.parseFloatOrDefault(sensitivityEdit.getText().toString()) / 100;
        float specificity = AdUtil.parseFloatOrDefault(specificityEdit.getText().toString()) / 100;
        
        // Zero or blank in either field stops here. Zero specificity would otherwise make the
        // negative line divide by zero.
        if (sensitivity <= 0 || specificity <= 0) {
            return;
        }
        
        // Sensitivity 90 % and specificity 80 % give 0.9 / 0.2 = 4.5. Specificity 100 % leaves
        // its divisor zero, so the positive line keeps its bare label.
        if (specificity < 1) {
            positiveResult.setText(resultStartPositive + AdUtil.roundToDecimals(sensitivity / (1 - specificity), 2));
        }
        // Specificity is positive here, so no further guard is needed. Sensitivity 90 % and
        // specificity 80 % give 0.1 / 0.8 = 0.125, which AdUtil rounds to two decimals.
        negativeResult.setText(resultStartNegative + AdUtil.roundToDecimals((1 - sensitivity) / specificity, 2));
    }

    /**
     * This single watcher serves both fields, and only afterTextChanged acts.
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
