/*
 * Computes serum osmolality from sodium, BUN, glucose and ethanol, and updates the result as soon
 * as any field or the unit switch changes. The unit switch starts from the saved default_units
 * preference, or 1 when it is unset. It drives updateUnits, which sets the unit labels and three
 * conversion factors and then recomputes. updateResults reads the four fields, scales each of the
 * last three with its factor, and formats the total with the current osmolality unit. All four
 * field edits go through one shared watcher, so each recompute considers every field.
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
 * 计算- 血清渗透压
 */
public class CALCU_069 extends CalcuBaseFragment {

    private SwitchButton unitSwitch;

    private EditText sodiumEdit;    /*s_Na*/
    private TextView sodiumUnitView;

    private EditText bunEdit;       /*bun，血尿素氮*/
    private TextView bunUnitView;

    private EditText glucoseEdit;   /*glu，血糖*/
    private TextView glucoseUnitView;

    private EditText ethanolEdit;   /*醇，乙醇*/
    private TextView ethanolUnitView;

    private String sodiumUnit;
    private String massUnit;
    private String osmolalityUnit;

    /**
     * These multipliers are applied to the entered BUN, glucose and ethanol before the formula
     * divides by its constants. They are 1 when the left unit is selected, so the values are then
     * used as entered.
     */
    private float bunFactor;
    private float glucoseFactor;
    private float ethanolFactor;

    private TextView resultView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.calcu_069, container, false);

        unitSwitch = (SwitchButton) view.findViewById(R.id.calcu_069_sb_unit);
        unitSwitch.setSelectedValue(AppSettings.preferences.getInt("default_units", 1));

        sodiumEdit = (EditText) view.findViewById(R.id.calcu_069_et_Na);
        sodiumUnitView = (TextView) view.findViewById(R.id.calcu_069_tv_Na_unit);

        bunEdit = (EditText) view.findViewById(R.id.calcu_069_et_bun);
        bunUnitView = (TextView) view.findViewById(R.id.calcu_069_tv_bun_unit);

        glucoseEdit = (EditText) view.findViewById(R.id.calcu_069_et_glucose);
        glucoseUnitView = (TextView) view.findViewById(R.id.calcu_069_tv_glucose_unit);

        ethanolEdit = (EditText) view.findViewById(R.id.calcu_069_et_ethanol);
        ethanolUnitView = (TextView) view.findViewById(R.id.calcu_069_tv_ethanol_unit);

        resultView = (TextView) view.findViewById(R.id.calcu_069_serum_osmolality_result);

        updateUnits();
        unitSwitch.setOnClickSBListener(new SwitchListener() {
            @Override
            public void onSwitch() {
                updateUnits();
            }
        });

        sodiumEdit.addTextChangedListener(textWatcher);
        bunEdit.addTextChangedListener(textWatcher);
        glucoseEdit.addTextChangedListener(textWatcher);
        ethanolEdit.addTextChangedListener(textWatcher);

        return view;
    }

    /**
     * The watcher is created along with the fragment instance, so it already exists when
     * onCreateView attaches it to the four fields.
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

    final void updateUnits() {
        if (unitSwitch.isLeftSelected()) {
            sodiumUnit = getResources().getString(R.string.unit_mEqL);
            massUnit = getResources().getString(R.string.unit_mgdL);
            osmolalityUnit = getResources().getString(R.string.unit_mosmkg);
            bunFactor = 1;
            glucoseFactor = 1;
            ethanolFactor = 1;
        } else {
            sodiumUnit = getResources().getString(R.string.unit_mmolL);
            massUnit = getResources().getString(R.string.unit_mmolL);
            osmolalityUnit = getResources().getString(R.string.unit_mmolkg);
            // With the other units selected, each factor is set against a divisor of nearly the
            // same size in the formula. For example, 10 entered for BUN contributes 2.8011205 × 10
            // / 2.8 ≈ 10.0 to the total.
            bunFactor = (float) 2.8011205;
            glucoseFactor = (float) 18.018019;
            ethanolFactor = (float) 4.608295;
        }
        sodiumUnitView.setText(sodiumUnit);
        bunUnitView.setText(massUnit);
        glucoseUnitView.setText(massUnit);
        ethanolUnitView.setText(massUnit);
        // Recomputing here applies the new factors and keeps the result's unit label in step with
        // the switch.
        updateResults();
    }

    @Override
    protected final void updateResults() {
        // Any empty field blanks both the number and the unit in the result text instead of
        // computing with a missing value.
        if (TextUtils.isEmpty(sodiumEdit.getText())
                || TextUtils.isEmpty(bunEdit.getText())
                || TextUtils.isEmpty(glucoseEdit.getText())
                || TextUtils.isEmpty(ethanolEdit.getText())) {

            String resultText = String.format(getResources().getString(R.string.calcu_069_serum_osmolality_result), "", "");
            resultView.setText(resultText);
        } else {
            float sodium, bun, glucose, ethanol;
            try {
                sodium = Float.parseFloat(sodiumEdit.getText().toString());
                bun = Float.parseFloat(bunEdit.getText().toString());
                glucose = Float.parseFloat(glucoseEdit.getText().toString());
                ethanol = Float.parseFloat(ethanolEdit.getText().toString());
            } catch (NumberFormatException e) {
                // incomplete input such as "." or "-"
                resultView.setText(String.format(getResources().getString(R.string.calcu_069_serum_osmolality_result), "", ""));
                return;
            }

            // Sodium counts twice, and each other term is its value times its unit factor divided
            // by a fixed constant. With left units, sodium 140, BUN 14, glucose 90 and ethanol 0
            // give 280 + 5 + 5 + 0 = 290.
            float osmolality = sodium * 2 + bunFactor * bun / 2.8f + glucoseFactor * glucose / 18f + ethanolFactor * ethanol / 4.6f;
            osmolality = AdUtil.roundToDecimals(osmolality, 1);

            String result = getResources().getString(R.string.calcu_069_serum_osmolality_result);
            // The format string receives the osmolality number and the unit label, the same two
            // slots that the blank branches fill with empty strings.
            String resultText = String.format(result, osmolality, osmolalityUnit);
            resultView.setText(resultText);
        }
    }
}
