/*
 * Computes two values from a form of pressure inputs: a gas result from the atmospheric, PaO, PaCO
 * and fio2 fields, and an age-based value, both shown in mmHg or kPa. onCreateView binds the
 * views, applies the saved default unit, then calls updateUnits, which sets waterVaporPressure and
 * unitText and then calls updateResults. Every text edit goes through the shared textWatcher, and
 * every unit switch goes through updateUnits; both rerun updateResults, which parses the fields
 * and writes both result views. waterVaporPressure and unitText are shared state and must be set
 * before any result is formatted.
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
import unnamed.AdUtil;

public class CALCU_001 extends CalcuBaseFragment {

    private final static String TAG = CALCU_001.class.getName();

    private SwitchButton unitSwitch;    // unit button
    /**
     * Stays 0 until updateUnits first runs in onCreateView; after that it changes only together
     * with unitText.
     */
    private float waterVaporPressure = 0;   // mmHg = 47mmHg; kpa = 6.27kpa;
    /**
     * Appended to both results. Set by updateUnits, so it always matches waterVaporPressure.
     */
    private String unitText = "";

    private EditText atmosInput;
    private TextView atmosUnitView;
    private EditText paoInput;
    private TextView paoUnitView;
    private EditText pacoInput;
    private TextView pacoUnitView;
    private EditText fio2Input;
    private EditText ageInput;
    private TextView result1View;
    private TextView result2View;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.calcu_001, container, false);

        // get UI elements
        unitSwitch = (SwitchButton) view.findViewById(R.id.sb_unit);
        // The stored default_units preference picks the starting side, with 1 used when none is
        // saved; it must be applied before updateUnits reads isLeftSelected.
        unitSwitch.setSelectedValue(AppSettings.preferences.getInt("default_units", 1));

        atmosInput = (EditText)view.findViewById(R.id.et_atmos);
        atmosUnitView = (TextView)view.findViewById(R.id.tv_atmos_unit);
        paoInput = (EditText)view.findViewById(R.id.et_PaO);
        paoUnitView = (TextView)view.findViewById(R.id.tv_PaO_unit);
        pacoInput = (EditText)view.findViewById(R.id.et_PaCO);
        pacoUnitView = (TextView)view.findViewById(R.id.tv_PaCO_unit);
        fio2Input = (EditText)view.findViewById(R.id.et_FiOz);
        ageInput = (EditText)view.findViewById(R.id.et_age);
        result1View = (TextView)view.findViewById(R.id.tv_result_1);
        result2View = (TextView)view.findViewById(R.id.tv_result_2);

        // Must come after every view above is found, because updateUnits writes the unit labels
        // and updateResults reads all five inputs; called earlier, it would hit null fields.
        updateUnits();

        // Typed values are not converted on a switch, only read again in the new unit.
        unitSwitch.setOnClickSBListener(new SwitchListener() {
            @Override
            public void onSwitch() {
                updateUnits();
            }
        });

        // One watcher serves all five fields, so editing any of them recomputes both results.
        atmosInput.addTextChangedListener(textWatcher);
        paoInput.addTextChangedListener(textWatcher);
        pacoInput.addTextChangedListener(textWatcher);
        fio2Input.addTextChangedListener(textWatcher);
        ageInput.addTextChangedListener(textWatcher);

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * The left side means mmHg and the right side kPa. It sets the constant and the suffix as a
     * pair, refreshes the three unit labels, then recomputes so the shown results never keep the
     * old unit.
     */
    final void updateUnits()
    {
        if(unitSwitch.isLeftSelected())
        {
            // left: mmHg
            this.waterVaporPressure = 47f;
            unitText = getResources().getString(R.string.unit_mmHg);
        }
        else
        {
            // right: kpa
            this.waterVaporPressure = 6.27f;
            unitText = getResources().getString(R.string.unit_kpa);
        }

        atmosUnitView.setText(unitText);
        paoUnitView.setText(unitText);
        pacoUnitView.setText(unitText);

        updateResults();
    }

    @Override
    final protected void updateResults()
    {
        // Shows the age result as soon as age is filled, even with the gas fields empty; the final
        // block below can still replace it.
        if(!TextUtils.isEmpty(ageInput.getText()))
        {
            float age = Float.parseFloat(ageInput.getText().toString());
            String conclusion2 = String.format(getResources().getString(R.string.calcu_001_tv_conclusion2), calcAgeResult(age), unitText);
            result2View.setText(conclusion2);
        }

        // Text that fails to parse resets both views to placeholders and returns before the final
        // block runs.
        if(!TextUtils.isEmpty(atmosInput.getText()) && !TextUtils.isEmpty(paoInput.getText()) && !TextUtils.isEmpty(pacoInput.getText()) && !TextUtils.isEmpty(fio2Input.getText()))
        {
            float atmos, pao, paco, fio2;
            try {
                atmos = Float.parseFloat(atmosInput.getText().toString());
                pao = Float.parseFloat(paoInput.getText().toString());
                paco = Float.parseFloat(pacoInput.getText().toString());
                fio2 = Float.parseFloat(fio2Input.getText().toString());
            } catch (NumberFormatException e) {
                // incomplete input such as "." or "-" shows the placeholders, as an empty field does
                result1View.setText(R.string.calcu_001_tv_result1);
                result2View.setText(R.string.calcu_001_tv_result2);
                return;
            }

            String conclusion1 = String.format(getResources().getString(R.string.calcu_001_tv_conclusion1),
                    calcGasResult(atmos, pao, paco, fio2),
                    unitText);

            result1View.setText(conclusion1);
        }

        // With all five fields filled, this recomputes and writes both results; with any field
        // empty, it writes both placeholders over whatever the two blocks above set.
        if(!TextUtils.isEmpty(atmosInput.getText()) && !TextUtils.isEmpty(paoInput.getText()) && !TextUtils.isEmpty(pacoInput.getText()) && !TextUtils.isEmpty(fio2Input.getText()) && !TextUtils.isEmpty(ageInput.getText()))
        {
            float atmos = Float.parseFloat(atmosInput.getText().toString());
            float pao = Float.parseFloat(paoInput.getText().toString());
            float paco = Float.parseFloat(pacoInput.getText().toString());
            float fio2 = Float.parseFloat(fio2Input.getText().toString());
            float age = Float.parseFloat(ageInput.getText().toString());

            String conclusion1 = String.format(getResources().getString(R.string.calcu_001_tv_conclusion1),
                    calcGasResult(atmos, pao, paco, fio2),
                    unitText);

            String conclusion2 = String.format(getResources().getString(R.string.calcu_001_tv_conclusion2),
                    calcAgeResult(age),
                    unitText);

            result1View.setText(conclusion1);
            result2View.setText(conclusion2);
        }
        else
        {
            String conclusion1 = getResources().getString(R.string.calcu_001_tv_result1);
            result1View.setText(conclusion1);

            String conclusion2 = getResources().getString(R.string.calcu_001_tv_result2);
            result2View.setText(conclusion2);
        }
    }

    /**
     * Rounds to one decimal: fio2/100 times (atm minus waterVaporPressure), minus paco/0.8, minus
     * pao. In mmHg with atm 760, fio2 21, paco 40 and pao 90, that is 0.21 × 713 = 149.73, minus
     * 50, minus 90, giving 9.73, shown as 9.7.
     */
    private float calcGasResult(float atm, float pao, float paco, float fio2)
    {
        return AdUtil.roundToDecimals((fio2/100)*(atm-waterVaporPressure)-(paco/0.8f)-pao, 1);
    }

    /**
     * Reads the switch directly rather than waterVaporPressure. In mmHg it is age/4 + 4; in kPa that
     * value is divided by 7.5. Age 40 gives 14.0 mmHg or 1.87 kPa.
     */
    private float calcAgeResult(float age)
    {
        if(unitSwitch.isLeftSelected())
            return AdUtil.roundToDecimals((age/4)+4, 2);   // mmHg
        else
            return AdUtil.roundToDecimals(((age/4)+4)/7.5f, 2);             // kpa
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
