package com.dravonex.medcalcs.fragment.formula;

import unnamed.SwitchListener;

class CALCU_065$4 implements SwitchListener {
    private CALCU_065 fragment;

    CALCU_065$4(CALCU_065 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSwitch() {
        // The LDH score is saved first, so the recomputed result includes this change.
        fragment.ldhScore = fragment.ldhSwitch.getCurValue();
        fragment.updateResults();
    }
}
