package com.dravonex.medcalcs.fragment.formula;

import unnamed.SwitchListener;

class CALCU_065$8 implements SwitchListener {
    private CALCU_065 fragment;

    CALCU_065$8(CALCU_065 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSwitch() {
        // The calcium score is updated first, so updateResults works with the new value.
        fragment.calciumScore = fragment.calciumSwitch.getCurValue();
        fragment.updateResults();
    }
}
