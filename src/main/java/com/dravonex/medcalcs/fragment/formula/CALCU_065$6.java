package com.dravonex.medcalcs.fragment.formula;

import unnamed.SwitchListener;

class CALCU_065$6 implements SwitchListener {
    private CALCU_065 fragment;

    CALCU_065$6(CALCU_065 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSwitch() {
        // Save the hematocrit fall score first, so updateResults reads the switch's new value.
        fragment.hematocritFallScore = fragment.hematocritFallSwitch.getCurValue();
        fragment.updateResults();
    }
}
