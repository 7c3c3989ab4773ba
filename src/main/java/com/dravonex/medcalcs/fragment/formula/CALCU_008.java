/*
 * Computes the anion gap as sodium minus chloride minus bicarbonate from three typed values, plus
 * that gap minus 12, and shows both with a chosen unit label. The unit switch and every text edit
 * funnel into updateResults. The switch goes through updateUnits, which relabels all three inputs
 * and then recomputes, while a shared TextWatcher recomputes after each change. Results stay blank
 * until all three fields hold numbers that parse.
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
 * Anion Gap:阴离子间隙<br>
 * Anion Gap = Na+ − Cl − HCO3： [deltaGap = anionGap - 12]
 */
public class CALCU_008 extends CalcuBaseFragment {
    /**
     * Holds the current unit label. updateUnits sets it and updateResults inserts it into both
     * result lines, so it must be set before a result with numbers is shown.
     */
    private String unit = "";
    private SwitchButton unitSwitch;
    private EditText naEdit;
    private TextView naUnitText;
    private EditText clEdit;
    private TextView clUnitText;
    private TextView hco3Text;
    private EditText hco3Edit;
    private TextView hco3UnitText;
    private TextView anionGapText;
    private TextView deltaGapText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.calcu_008, container, false);

        unitSwitch = (SwitchButton) view.findViewById(R.id.sb_unit);
        // Starts from the stored "default_units" preference, or 1 when none is stored, before
        // updateUnits reads which side is selected.
        unitSwitch.setSelectedValue(AppSettings.preferences.getInt("default_units", 1));
        naEdit = (EditText) view.findViewById(R.id.calcu_008_et_Na);
        naUnitText = (TextView) view.findViewById(R.id.calcu_008_tv_Na_unit);
        clEdit = (EditText) view.findViewById(R.id.calcu_008_et_Cl);
        clUnitText = (TextView) view.findViewById(R.id.calcu_008_tv_Cl_unit);
        hco3Text = (TextView) view.findViewById(R.id.calcu_008_tv_HCO3);
        hco3Text.setText(AdUtil.toSpanned(getText(R.string.calcu_008_tv_HCO3_name).toString()));
        hco3Edit = (EditText) view.findViewById(R.id.calcu_008_et_HCO3);
        hco3UnitText = (TextView) view.findViewById(R.id.calcu_008_tv_HCO3_unit);
        anionGapText = (TextView) view.findViewById(R.id.calcu_008_tv_anion_gap_result);
        deltaGapText = (TextView) view.findViewById(R.id.calcu_008_tv_delta_gap_result);

        // Runs once before the listeners are attached, so the unit labels and the blank result
        // lines are filled in on first display. Every view it touches has already been looked up
        // above.
        updateUnits();
        unitSwitch.setOnClickSBListener(new SwitchListener() {

            @Override
            public void onSwitch() {
                updateUnits();
            }
        });

        naEdit.addTextChangedListener(textWatcher);
        clEdit.addTextChangedListener(textWatcher);
        hco3Edit.addTextChangedListener(textWatcher);

        return view;
    }

    /**
     * Declared as a field initializer, so it exists before onCreateView registers it on the three
     * inputs. Only afterTextChanged acts.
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

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * The left side of the switch selects the mEq/L string and the other side mmol/L. The same
     * label goes to all three inputs, and results are recomputed because each result line embeds
     * the unit.
     */
    final void updateUnits() {
        if (unitSwitch.isLeftSelected()) {
            unit = getResources().getString(R.string.unit_mEqL);
        } else {
            unit = getResources().getString(R.string.unit_mmolL);
        }
        clUnitText.setText(unit);
        hco3UnitText.setText(unit);
        naUnitText.setText(unit);
        updateResults();
    }

    @SuppressWarnings("StringFormatInvalid")
    @Override
    protected final void updateResults() {
        float na;
        float cl;
        float hco3;
        String anionGapResultText;
        String deltaGapResultText;
        // Any empty field fills both result lines with their format strings and empty arguments,
        // then stops before parsing.
        if (TextUtils.isEmpty(naEdit.getText()) || TextUtils.isEmpty(clEdit.getText())
                || TextUtils.isEmpty(hco3Edit.getText())) {
            anionGapResultText = String.format(getResources().getString(R.string.calcu_008_anion_gap_result), "", "");
            anionGapText.setText(anionGapResultText);
            deltaGapResultText = String.format(getResources().getString(R.string.calcu_008_delta_gap_result), "", "");
            deltaGapText.setText(deltaGapResultText);
            return;
        }

        // Incomplete input such as "." or "-" shows the blank lines, as an empty field does.
        try {
            na = Float.parseFloat(naEdit.getText().toString());
            cl = Float.parseFloat(clEdit.getText().toString());
            hco3 = Float.parseFloat(hco3Edit.getText().toString());
        } catch (NumberFormatException e) {
            anionGapText.setText(String.format(getResources().getString(R.string.calcu_008_anion_gap_result), "", ""));
            deltaGapText.setText(String.format(getResources().getString(R.string.calcu_008_delta_gap_result), "", ""));
            return;
        }
        // Example: Na 140, Cl 104 and HCO3 24 give 140 − 104 − 24 = 12, shown as "12.0" through
        // string concatenation, and a delta of 12 − 12 = 0.0. No range check is made, so a
        // negative gap is shown as it is.
        float anionGap = na - cl - hco3;

        anionGapResultText = String
                .format(getResources()
                                .getString(R.string.calcu_008_anion_gap_result),
                        anionGap + "", unit);
        anionGapText.setText(anionGapResultText);

        // Unlike the anion gap, the delta is passed to the format as a float value rather than as
        // a pre-built string.
        deltaGapResultText = String
                .format(getResources()
                                .getString(R.string.calcu_008_delta_gap_result),
                        anionGap - 12, unit);
        deltaGapText.setText(deltaGapResultText);
    }
}
