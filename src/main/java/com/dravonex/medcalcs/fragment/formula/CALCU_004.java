/*
 * Computes an absolute reticulocyte count and a reticulocyte index from the retics percentage and
 * the pt Hct and normal Hct inputs, and shows each in its own format string. Edits to any of the
 * three fields go through one textWatcher into updateResults. That method either computes both
 * values or resets both views to their blank templates.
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

public class CALCU_004 extends CalcuBaseFragment {

    private EditText reticsInput;
    private EditText ptHctInput;
    private EditText normalHctInput;
    private TextView absoluteCountView;
    private TextView indexView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.calcu_004, container, false);

        reticsInput = (EditText)view.findViewById(R.id.calcu_004_et_percentage_retics);
        ptHctInput = (EditText)view.findViewById(R.id.calcu_004_et_pt_hct);
        normalHctInput = (EditText)view.findViewById(R.id.calcu_004_et_normal_hct);
        absoluteCountView = (TextView)view.findViewById(R.id.calcu_004_tv_absolute_reticulocyte_count_result);
        indexView = (TextView)view.findViewById(R.id.calcu_004_tv_reticulocyte_index_result);

        reticsInput.addTextChangedListener(textWatcher);
        ptHctInput.addTextChangedListener(textWatcher);
        normalHctInput.addTextChangedListener(textWatcher);

        return view;
    }

    @Override
    final protected void updateResults()
    {
        if (!TextUtils.isEmpty(reticsInput.getText()) && !TextUtils.isEmpty(ptHctInput.getText()) && !TextUtils.isEmpty(normalHctInput.getText()))
        {
            float reticsResult, pthctResult, normalHctResult;
            try {
                reticsResult = Float.parseFloat(reticsInput.getText().toString());
                pthctResult = Float.parseFloat(ptHctInput.getText().toString());
                normalHctResult = Float.parseFloat(normalHctInput.getText().toString());
            } catch (NumberFormatException e) {
                // incomplete input such as "." or "-" shows the templates as an empty field does
                absoluteCountView.setText(String.format(getResources().getString(R.string.calcu_004_absolute_reticulocyte_count_result), ""));
                indexView.setText(String.format(getResources().getString(R.string.calcu_004_reticulocyte_index_result), ""));
                return;
            }
            // Scales the retics percentage by pt Hct over normal Hct; a normal Hct of 0 gives an
            // infinite or NaN float rather than an exception.
            float absoluteCount = (reticsResult*pthctResult)/normalHctResult;
            // The divisor for the index is picked by pt Hct band: 35 and up gives 1, 25 to below
            // 35 gives 1.5, 20 to below 25 gives 2, and below 20 gives 2.5. The initial 1 is kept
            // only when pt Hct parses as NaN, since every comparison then fails.
            float level = 1f;

            if(pthctResult>=35)
                level = 1f;
            else if (pthctResult>=25)
                level = 1.5f;
            else if (pthctResult>=20)
                level = 2f;
            else if (pthctResult<20)
                level = 2.5f;

            // Uses the unrounded count, because rounding happens only afterwards. Retics 3, pt Hct
            // 30 and normal Hct 45 give a count of 2.0, a level of 1.5 and an index of 1.333,
            // shown as 1.33.
            float reticIndex = absoluteCount/level;

            absoluteCount = AdUtil.roundToDecimals(absoluteCount, 2);
            reticIndex = AdUtil.roundToDecimals(reticIndex, 2);

            String conclusion1 = String.format(getResources().getString(R.string.calcu_004_absolute_reticulocyte_count_result), absoluteCount);
            String conclusion2 = String.format(getResources().getString(R.string.calcu_004_reticulocyte_index_result), reticIndex);

            absoluteCountView.setText(conclusion1);
            indexView.setText(conclusion2);
        }
        else
        {
            // Any empty field blanks both results, the same output that unparsable input gives.
            String conclusion1 = String.format(getResources().getString(R.string.calcu_004_absolute_reticulocyte_count_result), "");
            String conclusion2 = String.format(getResources().getString(R.string.calcu_004_reticulocyte_index_result), "");

            absoluteCountView.setText(conclusion1);
            indexView.setText(conclusion2);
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
