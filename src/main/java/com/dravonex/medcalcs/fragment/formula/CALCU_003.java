/*
 * Computes a neutrophil count from the neutrophil and band percentages and a wbc value, and
 * recomputes on every edit of any of the three fields through a shared textWatcher. updateResults
 * writes into one format string and fills both of its slots with empty text whenever no number can
 * be computed.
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

import com.dravonex.medcalcs.R;

import unnamed.AdUtil;

public class CALCU_003 extends CalcuBaseFragment {

    private EditText neutrophilsInput;
    private EditText bandsInput;
    private EditText wbcInput;
    private TextView resultView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.calcu_003, container, false);

        neutrophilsInput = (EditText)view.findViewById(R.id.calcu_003_et_percentage_neutrophils);
        bandsInput = (EditText)view.findViewById(R.id.calcu_003_et_percentage_bands);
        wbcInput = (EditText)view.findViewById(R.id.calcu_003_et_wbc);
        resultView = (TextView)view.findViewById(R.id.calcu_003_tv_absolute_neutrophil_count_result);

        neutrophilsInput.addTextChangedListener(textWatcher);
        bandsInput.addTextChangedListener(textWatcher);
        wbcInput.addTextChangedListener(textWatcher);

        return view;
    }

    @Override
    final protected void updateResults()
    {
        // All three fields must be filled; otherwise the else branch shows the template with a
        // blank value and unit.
        if(!TextUtils.isEmpty(neutrophilsInput.getText()) && !TextUtils.isEmpty(bandsInput.getText()) && !TextUtils.isEmpty(wbcInput.getText()))
        {
            float neutResult, bandsResult, wbcResult;
            try {
                neutResult = Float.parseFloat(neutrophilsInput.getText().toString());
                bandsResult = Float.parseFloat(bandsInput.getText().toString());
                wbcResult = Float.parseFloat(wbcInput.getText().toString());
            } catch (NumberFormatException e) {
                // incomplete input such as "." or "-" shows the template as an empty field does
                resultView.setText(String.format(getResources().getString(R.string.calcu_003_absolute_neutrophil_count_result), "", ""));
                return;
            }

            // The unit is added only when a number is shown, so the blank template never carries a
            // unit.
            String unit = getResources().getString(R.string.unit_cells);

            // Adds the two percentages and multiplies the sum by wbc times 10, rounded to one
            // decimal. Neutrophils 60, bands 5 and wbc 8 give 65 × 80 = 5200.0.
            String result = String.format(getResources().getString(R.string.calcu_003_absolute_neutrophil_count_result),
                    AdUtil.roundToDecimals((neutResult+bandsResult)*(wbcResult*10f), 1),
                    unit);

            resultView.setText(result);
        }
        else
        {
            String result = String.format(getResources().getString(R.string.calcu_003_absolute_neutrophil_count_result), "", "");
            resultView.setText(result);
        }


    }

    /**
     * Only afterTextChanged acts, so each edit to any field triggers one recompute.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Do nothing
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Do nothing
        }

        @Override
        public void afterTextChanged(Editable s) {
            updateResults();
        }
    };

}
