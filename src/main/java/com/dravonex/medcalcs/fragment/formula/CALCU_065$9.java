package com.dravonex.medcalcs.fragment.formula;

import unnamed.SwitchListener;

class CALCU_065$9 implements SwitchListener {
    private CALCU_065 fragment;

    CALCU_065$9(CALCU_065 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSwitch() {
        // Save the PaO2 value before recomputing, so the result includes this switch.
        fragment.pao2Score = fragment.pao2Switch.getCurValue();
        fragment.updateResults();
    }
}
