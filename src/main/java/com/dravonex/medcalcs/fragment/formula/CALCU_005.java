/*
 * Computes dosing figures from a weight entered in lbs or kg, by one of two routes chosen on
 * routeSwitch. updateUnits sets the weight label and weightFactor, and updateResults applies that
 * factor to turn the entry into kilograms before any formula. Route 1 yields a loading and a
 * maintenance amount; route 0 picks a fluid scheme by weight band or, at 100 kg or more, shows
 * only a tip. Edits, unit switches and route switches all recompute through updateResults.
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

public class CALCU_005 extends CalcuBaseFragment {

    private SwitchButton unitSwitch;
    /**
     * 1 selects the loading and maintenance formulas and 0 the weight-band schemes; any other
     * value leaves the result empty.
     */
    int route;
    SwitchButton routeSwitch;

    /**
     * Turns the typed weight into kg: 1 for kg and 0.45454544 for lbs, so 100 lbs counts as about
     * 45.45 kg.
     */
    private float weightFactor;
    private String unitText;

    private EditText weightInput;
    private TextView weightUnitView;
    private TextView resultView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.calcu_005, container, false);

        unitSwitch = (SwitchButton)view.findViewById(R.id.calcu_005_sb_unit);
        unitSwitch.setSelectedValue(AppSettings.preferences.getInt("default_units", 1));
        routeSwitch = (SwitchButton)view.findViewById(R.id.calcu_005_sb_route_nac);
        weightInput = (EditText)view.findViewById(R.id.calcu_005_et_weight);
        weightUnitView = (TextView)view.findViewById(R.id.calcu_005_tv_weight_unit);
        resultView = (TextView)view.findViewById(R.id.calcu_005_tv_result);

        // Must run after the views are found, since it writes weightUnitView and calls
        // updateResults, which reads weightInput.
        this.updateUnits();
        // Route 0 is used until routeSwitch is clicked, which sets route from its getCurValue.
        route = 0;

        unitSwitch.setOnClickSBListener(new SwitchListener() {
            @Override
            public void onSwitch() {
                updateUnits();
            }
        });

        routeSwitch.setOnClickSBListener(new SwitchListener() {
            @Override
            public void onSwitch() {
                route = routeSwitch.getCurValue();
                updateResults();
            }
        });

        weightInput.addTextChangedListener(textWatcher);

        return view;
    }

    final void updateUnits()
    {
        if(unitSwitch.isLeftSelected())
        {
            unitText = getResources().getString(R.string.unit_lbs);
            weightFactor = 0.45454544f;
        }
        else
        {
            unitText = getResources().getString(R.string.unit_kg);
            weightFactor = 1f;
        }

        weightUnitView.setText(unitText);

        updateResults();
    }

    @Override
    protected final void updateResults()
    {
        // An empty weight clears the result, and so does text that fails to parse.
        if(TextUtils.isEmpty(weightInput.getText()))
        {
            resultView.setText("");
            return;
        }

        float weightResult;
        try {
            weightResult = Float.parseFloat(weightInput.getText().toString());
        } catch (NumberFormatException e) {
            // incomplete input such as "." or "-" clears the result as an empty field does
            resultView.setText("");
            return;
        }
        weightResult *= weightFactor; // kg based

        String conclusion = "";
        if (route == 1)
        {
            // Each amount is the weight in kg times a per-kg rate, rounded to a whole number: 70
            // kg gives 9800 and 4900.
            float loadingDose = Math.round(140*weightResult);
            float maintenanceDose = Math.round(70*weightResult);

            conclusion = String.format(getResources().getString(R.string.calcu_005_conclusion1),
                    loadingDose,
                    maintenanceDose);
        }
        if (route == 0)
        {
            // The bands are tested from heaviest down. At 100 kg or more, only the tip is shown
            // and the method returns. Exactly 40 kg falls in the band from 40 up to 100, and
            // exactly 20 kg in the lowest band.
            if (weightResult >= 100)    // >=100kg
            {
                String tip = getResources().getString(R.string.calcu_005_conclusion3);

                resultView.setText(tip);
                return;
            }
            else if(weightResult >= 40) // >=40kg
            {
                // For 100 lbs, 45.45 kg gives 6818, 2273 and 4545, each paired with a fixed
                // volume.
                float fluidSum1 = Math.round(150*weightResult);
                float fluidSum2 = Math.round(50*weightResult);
                float fluidSum3 = Math.round(100*weightResult);

                conclusion = String.format(getResources().getString(R.string.calcu_005_conclusion2),
                        fluidSum1, "200 ml",
                        fluidSum2, "500 mL",
                        fluidSum3, "1000 mL"
                );
            }

            if (weightResult > 20 && weightResult < 40)        // >20kg & <40kg
            {
                float fluidSum1 = Math.round(150*weightResult);
                float fluidSum2 = Math.round(50*weightResult);
                float fluidSum3 = Math.round(100*weightResult);

                conclusion = String.format(getResources().getString(R.string.calcu_005_conclusion2),
                        fluidSum1, "100 ml",
                        fluidSum2, "250 mL",
                        fluidSum3, "500 mL"
                );
            }

            // Zero and negative weights also land here; the volumes are per kg too, so 10 kg gives
            // 1500 with 30.0ml, 500 with 70.0ml and 1000 with 140.0ml.
            if (weightResult <= 20)    // <=20kg
            {
                float fluidSum1 = Math.round(150*weightResult);
                float fluidSum2 = Math.round(3*weightResult);
                float fluidSum3 = Math.round(50*weightResult);
                float fluidSum4 = Math.round(7*weightResult);
                float fluidSum5 = Math.round(100*weightResult);
                float fluidSum6 = Math.round(14*weightResult);

                conclusion = String.format(getResources().getString(R.string.calcu_005_conclusion2),
                        fluidSum1,
                        fluidSum2+"ml (3ml/kg)",
                        fluidSum3,
                        fluidSum4+"ml (7ml/kg)",
                        fluidSum5,
                        fluidSum6+"ml (14ml/kg)"
                );
            }
        }

        resultView.setText(conclusion);
    }

    /**
     * Only afterTextChanged acts, so each edit of the weight triggers one recompute.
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
