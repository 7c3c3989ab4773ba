package com.dravonex.medcalcs.fragment.formula;

import unnamed.SwitchListener;

class CALCU_065$11 implements SwitchListener {
    private CALCU_065 fragment;

    CALCU_065$11(CALCU_065 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSwitch() {
        // Store the fluid sequestration value before recomputing, so the result reflects this
        // switch.
        fragment.fluidSequestrationScore = fragment.fluidSequestrationSwitch.getCurValue();
        fragment.updateResults();
    }
}
