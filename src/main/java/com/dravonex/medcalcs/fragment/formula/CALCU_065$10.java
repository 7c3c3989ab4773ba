package com.dravonex.medcalcs.fragment.formula;

import unnamed.SwitchListener;

class CALCU_065$10 implements SwitchListener {
    private CALCU_065 fragment;

    CALCU_065$10(CALCU_065 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSwitch() {
        // The base deficit score is updated first, or updateResults would still use the old value.
        fragment.baseDeficitScore = fragment.baseDeficitSwitch.getCurValue();
        fragment.updateResults();
    }
}
