/*
 * Sums five switch values into a score that is recomputed and shown each time any switch changes.
 * Each switch has a matching int field. Its listener copies the switch's current value into that
 * field and then calls updateResults, which adds only the fields and never reads the switches
 * directly. onCreateView sets every switch and field to zero and computes once before the
 * listeners are attached, so the result text starts filled in with a total of zero.
 */
package com.dravonex.medcalcs.fragment.formula;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dravonex.common.widget.SwitchButton;
import com.dravonex.medcalcs.R;

import unnamed.SwitchListener;

/**
 * 计算- 各项指标累计得分，得分为0与大于0给出不同结论
 */
public class CALCU_067 extends CalcuBaseFragment {

    SwitchButton chfSwitch;

    SwitchButton hematocritSwitch; /*红细胞比容*/

    SwitchButton ecgSwitch;

    SwitchButton shortnessOfBreathSwitch;

    SwitchButton systolicSwitch;

    private TextView resultView;

    /**
     * These are the cached switch values that updateResults reads. Each must be written before the
     * recompute that depends on it.
     */
    int chfScore;
    int hematocritScore;
    int ecgScore;
    int shortnessOfBreathScore;
    int systolicScore;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.calcu_067, container, false);

        chfSwitch = view.findViewById(R.id.calcu_067_sb_congestive_heart_failure_history);
        // Selecting zero here matches the zeroed score fields below, so what the switches show
        // agrees with the first result.
        chfSwitch.setSelectedValue(0);
        hematocritSwitch = view.findViewById(R.id.calcu_067_sb_hematocrit);
        hematocritSwitch.setSelectedValue(0);
        ecgSwitch = view.findViewById(R.id.calcu_067_sb_ecg_abnormal);
        ecgSwitch.setSelectedValue(0);
        shortnessOfBreathSwitch = view.findViewById(R.id.calcu_067_sb_shortness_breath_history);
        shortnessOfBreathSwitch.setSelectedValue(0);
        systolicSwitch = view.findViewById(R.id.calcu_067_sb_systolic_bp);
        systolicSwitch.setSelectedValue(0);
        resultView = view.findViewById(R.id.calcu_067_tv_result);

        chfScore = 0;
        hematocritScore = 0;
        ecgScore = 0;
        shortnessOfBreathScore = 0;
        systolicScore = 0;

        updateResults();

        chfSwitch.setOnClickSBListener(new SwitchListener() {
            @Override
            public void onSwitch() {
                chfScore = chfSwitch.getCurValue();
                updateResults();
            }
        });
        hematocritSwitch.setOnClickSBListener(new SwitchListener() {
            @Override
            public void onSwitch() {
                hematocritScore = hematocritSwitch.getCurValue();
                updateResults();
            }
        });
        ecgSwitch.setOnClickSBListener(new SwitchListener() {
            @Override
            public void onSwitch() {
                ecgScore = ecgSwitch.getCurValue();
                updateResults();
            }
        });
        shortnessOfBreathSwitch.setOnClickSBListener(new SwitchListener() {
            @Override
            public void onSwitch() {
                shortnessOfBreathScore = shortnessOfBreathSwitch.getCurValue();
                updateResults();
            }
        });
        systolicSwitch.setOnClickSBListener(new SwitchListener() {
            @Override
            public void onSwitch() {
                systolicScore = systolicSwitch.getCurValue();
                updateResults();
            }
        });

        return view;
    }

    @Override
    protected final void updateResults() {
        String conclusion = "";
        String unit = "";
        int total = chfScore + hematocritScore + ecgScore + shortnessOfBreathScore;
        total = total + systolicScore;
        unit = getResources().getString(R.string.unit_pointhan);
        // A total of zero selects the second conclusion text and any positive total selects the
        // first. A negative total would leave the conclusion empty, since neither branch matches.
        if (total == 0) {
            conclusion = getResources().getString(R.string.calcu_067_conclusion2);
        }
        if (total > 0) {
            conclusion = getResources().getString(R.string.calcu_067_conclusion1);
        }
        // The format string takes the total as its first argument and the points unit as its
        // second. The conclusion goes on its own line beneath.
        String result = String.format(getResources().getString(R.string.calcu_067_tv_result), total, unit);
        result = result + "\n" + conclusion;
        resultView.setText(result);

    }
}
