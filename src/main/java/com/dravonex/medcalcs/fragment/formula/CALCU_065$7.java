package com.dravonex.medcalcs.fragment.formula;

import unnamed.SwitchListener;

class CALCU_065$7 implements SwitchListener {
    private CALCU_065 fragment;

    CALCU_065$7(CALCU_065 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSwitch() {
        // Store the seventh score before recomputing, so the displayed result stays current.
        fragment.seventhScore = fragment.seventhSwitch.getCurValue();
        fragment.updateResults();
    }
}
