/*
 * Chooses between two result strings from pleural fluid and serum protein and LDH values typed
 * into five fields. Edits and the unit switch both lead to updateResults, which parses all five
 * fields and runs up to three ratio tests. It shows result1 if any test passes, result2 if tests
 * ran but none passed, and nothing if no test could run. The unit switch changes only the two
 * protein labels. Both proteins share one unit, so their ratio, and with it the outcome, is the
 * same in g/dL or g/L.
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

import unnamed.AppSettings;
import unnamed.SwitchListener;

public class CALCU_043 extends CalcuBaseFragment {

    private SwitchButton unitSwitch;
    private EditText pleuralProteinEdit, serumProteinEdit, pleuralLdhEdit, serumLdhEdit,
            serumLdhUpperLimitEdit;
    private TextView pleuralProteinUnitView, serumProteinUnitView, resultView;

    /**
     * Set by updateUnits and used only for the two protein labels; the LDH fields have no unit
     * label.
     */
    private String unit;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.calcu_043, container, false);

        unitSwitch = (SwitchButton) view.findViewById(R.id.calcu_043_sb_unit);
        // Starts from the stored "default_units" preference, with 1 when none is saved, before
        // updateUnits reads the switch.
        unitSwitch.setSelectedValue(AppSettings.preferences.getInt(
                "default_units", 1));
        pleuralProteinEdit = (EditText) view.findViewById(R.id.calcu_043_et_pleural_fluid_protein);
        pleuralProteinUnitView = (TextView) view.findViewById(R.id.calcu_043_tv_pleural_fluid_protein_unit);
        serumProteinEdit = (EditText) view.findViewById(R.id.calcu_043_et_serum_protein);
        serumProteinUnitView = (TextView) view.findViewById(R.id.calcu_043_tv_serum_protein_unit);
        pleuralLdhEdit = (EditText) view.findViewById(R.id.calcu_043_et_pleural_fluid_ldh);
        serumLdhEdit = (EditText) view.findViewById(R.id.calcu_043_et_serum_ldh);
        serumLdhUpperLimitEdit = (EditText) view.findViewById(R.id.calcu_043_et_serum_ldh_upper_limit_normal);

        resultView = (TextView) view.findViewById(R.id.calcu_043_tv_result);

        // Runs before the watchers are attached. With every field still empty it clears
        // resultView.
        updateUnits();
        unitSwitch.setOnClickSBListener(new SwitchListener() {

            @Override
            public void onSwitch() {
                updateUnits();
            }
        });
        pleuralProteinEdit.addTextChangedListener(textWatcher);
        serumProteinEdit.addTextChangedListener(textWatcher);
        pleuralLdhEdit.addTextChangedListener(textWatcher);
        serumLdhEdit.addTextChangedListener(textWatcher);
        serumLdhUpperLimitEdit.addTextChangedListener(textWatcher);
        return view;
    }

    final void updateUnits() {
        if (unitSwitch.isLeftSelected()) {
            // g/dL
            unit = getResources().getString(R.string.unit_gdL);
        } else {
            // g/L
            unit = getResources().getString(R.string.unit_gL);
        }
        pleuralProteinUnitView.setText(unit);
        serumProteinUnitView.setText(unit);
        updateResults();
    }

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
        // All five fields are required even though a zero entry can skip a test. Any empty field
        // clears the result.
        if (!TextUtils.isEmpty(pleuralProteinEdit.getText()) &&
                !TextUtils.isEmpty(serumProteinEdit.getText()) &&
                !TextUtils.isEmpty(pleuralLdhEdit.getText()) &&
                !TextUtils.isEmpty(serumLdhEdit.getText()) &&
                !TextUtils.isEmpty(serumLdhUpperLimitEdit.getText())) {
            int pleuralProtein, serumProtein;
            float pleuralLdh, serumLdh, serumLdhUpperLimit;
            try {
                pleuralProtein = Integer.parseInt(pleuralProteinEdit.getText().toString());
                serumProtein = Integer.parseInt(serumProteinEdit.getText().toString());
                pleuralLdh = Float.parseFloat(pleuralLdhEdit.getText().toString());
                serumLdh = Float.parseFloat(serumLdhEdit.getText().toString());
                serumLdhUpperLimit = Float.parseFloat(serumLdhUpperLimitEdit.getText().toString());
            } catch (NumberFormatException e) {
                // incomplete input such as "." shows an empty result as an empty field does
                resultView.setText("");
                return;
            }
            // criterion records whether at least one test ran. protein and ldh act as 0/1 flags
            // starting at 0, so a skipped test never counts as passed.
            boolean criterion = false;
            float protein = 0, ldh = 0;
            String resultString = "";

            if (pleuralProtein != 0 && serumProtein != 0) {
                // The cast makes this a float division; with two ints, 3/7 would truncate to 0.
                // Example: 3/7 ≈ 0.43 is not above 0.5, so protein stays 0.
                if ((float) pleuralProtein / serumProtein > 0.5) {
                    protein = 1;
                }
                criterion = true;
            }
            if (pleuralLdh != 0.0f &&  serumLdh != 0.0f) {
                // Example: pleural LDH 150 over serum LDH 200 gives 0.75, above 0.6, so ldh
                // becomes 1.
                if (pleuralLdh / serumLdh > 0.6) {
                    ldh = 1;
                }
                criterion = true;
            }
            // The third test compares pleural LDH with two thirds of the serum upper limit, and a
            // zero in either skips it. Any passing LDH test sets the flag to 1.
            if (pleuralLdh != 0.0f &&  serumLdhUpperLimit != 0.0f) {
                // Example: an upper limit of 240 gives a threshold of 160, so a pleural LDH of 150
                // fails this test while 170 passes.
                if (pleuralLdh > serumLdhUpperLimit * 2f / 3) {
                    ldh = 1;
                }
                criterion = true;
            }

            // If zeros skipped every test, resultString stays empty and the view is cleared.
            // Example: with the values above, ldh is 1, so result1 shows even though the protein
            // test failed.
            if (criterion) {
                if (protein != 1 && ldh != 1) {
                    resultString = getResources().getString(R.string.calcu_043_result2);
                } else {
                    resultString = getResources().getString(R.string.calcu_043_result1);
                }
            }
            resultView.setText(resultString);
        } else {
            resultView.setText("");
        }
    }
}
