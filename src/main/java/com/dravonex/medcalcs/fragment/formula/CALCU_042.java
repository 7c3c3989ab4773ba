/*
 * Estimates LDL cholesterol from total cholesterol, HDL and triglycerides typed into three fields,
 * in one of two units chosen with a switch. updateUnits sets the unit label and the two scale
 * factors, then recomputes. A shared TextWatcher recomputes after any edit. updateResults relies
 * on factors that updateUnits last set, and onCreateView calls updateUnits before attaching the
 * watcher.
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

public class CALCU_042 extends CalcuBaseFragment {

    private SwitchButton unitSwitch;
    private EditText totalCholesterolEdit, hdlEdit, triglyceridesEdit;
    private TextView totalCholesterolUnitView, hdlUnitView, triglyceridesUnitView,
            ldlResultView;

    /**
     * unit serves both as the label beside each field and as the unit text inside the result
     * string. The factors multiply the parsed inputs in updateResults.
     */
    private String unit;
    private float cholesterolFactor, triglyceridesFactor;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.calcu_042, container, false);

        unitSwitch = (SwitchButton) view.findViewById(R.id.calcu_042_sb_unit);
        // The stored "default_units" preference picks the starting unit, and 1 is used when none
        // is saved.
        unitSwitch.setSelectedValue(AppSettings.preferences.getInt(
                "default_units", 1));
        totalCholesterolEdit = (EditText) view.findViewById(R.id.calcu_42_et_total_cholestero);
        totalCholesterolUnitView = (TextView) view.findViewById(R.id.calcu_042_tv_total_cholestero_unit);
        hdlEdit = (EditText) view.findViewById(R.id.calcu_042_et_hdl);
        hdlUnitView = (TextView) view.findViewById(R.id.calcu_042_tv_hdl_unit);
        triglyceridesEdit = (EditText) view.findViewById(R.id.calcu_042_et_triglycerides);
        triglyceridesUnitView = (TextView) view.findViewById(R.id.calcu_042_tv_triglycerides_unit);
        ldlResultView = (TextView) view.findViewById(R.id.calcu_042_tv_calculated_ldl_result);
        // This call sets labels, factors and the blank result before any typing. It reads the
        // switch, so it has to follow setSelectedValue.
        updateUnits();
        unitSwitch.setOnClickSBListener(new SwitchListener() {

            @Override
            public void onSwitch() {
                updateUnits();
            }
        });
        totalCholesterolEdit.addTextChangedListener(textWatcher);
        hdlEdit.addTextChangedListener(textWatcher);
        triglyceridesEdit.addTextChangedListener(textWatcher);
        return view;
    }

    /**
     * Every switch click lands here, and recomputation uses the new factors at once. Numbers
     * already typed are reread in the new unit, not converted.
     */
    final void updateUnits() {
        if (unitSwitch.isLeftSelected()) {
            // mg/dL
            unit = getResources().getString(R.string.unit_mgdL);
            cholesterolFactor = 1.0f;
            triglyceridesFactor = 1.0f;
        } else {
            // mmol/L
            unit = getResources().getString(R.string.unit_mmolL);
            // mmol/L inputs stay unscaled; the triglyceride factor turns TG/5 into TG/2.2.
            cholesterolFactor = 1.0f;
            triglyceridesFactor = 5f / 2.2f;
        }
        totalCholesterolUnitView.setText(unit);
        hdlUnitView.setText(unit);
        triglyceridesUnitView.setText(unit);
        updateResults();
    }

    /**
     * As a field initializer, the watcher already exists when onCreateView adds it to the three
     * fields. Only afterTextChanged does any work.
     */
    private TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            updateResults();
        }
    };

    @Override
    protected final void updateResults() {
        // All three fields must be non-empty. Otherwise the template is filled with empty strings
        // instead of a number and unit.
        if (!TextUtils.isEmpty(totalCholesterolEdit.getText()) &&
                !TextUtils.isEmpty(hdlEdit.getText()) &&
                !TextUtils.isEmpty(triglyceridesEdit.getText())) {
            float totalCholesterol, hdl, triglycerides;
            try {
                totalCholesterol = Float.parseFloat(totalCholesterolEdit.getText().toString());
                hdl = Float.parseFloat(hdlEdit.getText().toString());
                triglycerides = Float.parseFloat(triglyceridesEdit.getText().toString());
            } catch (NumberFormatException e) {
                // incomplete input such as "." shows the blank template as an empty field does
                ldlResultView.setText(String.format(getResources().
                                getString(R.string.calcu_042_tv_calculated_ldl_result), "", ""));
                return;
            }

            // Example in mg/dL: 200 − 50 − 150/5 = 120. In mmol/L, 5.0 − 1.2 − 2.2·(5/2.2)/5 ≈ 5.0
            // − 1.2 − 1.0 = 2.8. The raw value goes to AdUtil.roundToDecimals with 1 as its second
            // argument.
            float result = AdUtil.roundToDecimals(totalCholesterol * cholesterolFactor -
                    hdl * cholesterolFactor
                    - triglycerides * triglyceridesFactor / 5.0f, 1);

            String resultString = String.format(getResources().
                            getString(R.string.calcu_042_tv_calculated_ldl_result),
                    result, unit);
            ldlResultView.setText(resultString);
        } else {
            String resultString = String.format(getResources().
                            getString(R.string.calcu_042_tv_calculated_ldl_result),
                    "", "");
            ldlResultView.setText(resultString);
        }
    }
}
