package com.dravonex.medcalcs.fragment.formula;

import unnamed.SwitchListener;

class CALCU_065$1 implements SwitchListener {
    private CALCU_065 fragment;

    CALCU_065$1(CALCU_065 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSwitch() {
        // Store the switch value before recomputing, so updateResults reads the new age score.
        fragment.ageScore = fragment.ageSwitch.getCurValue();
        fragment.updateResults();
    }
}
