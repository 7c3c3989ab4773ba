package com.dravonex.medcalcs.fragment.formula;

import unnamed.SwitchListener;

class CALCU_065$3 implements SwitchListener {
    private CALCU_065 fragment;

    CALCU_065$3(CALCU_065 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSwitch() {
        // Store the glucose score before recomputing, so updateResults uses the new value.
        fragment.glucoseScore = fragment.glucoseSwitch.getCurValue();
        fragment.updateResults();
    }
}
