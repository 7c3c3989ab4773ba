package com.dravonex.medcalcs.fragment.formula;

import unnamed.SwitchListener;

class CALCU_065$9 implements SwitchListener {
    private CALCU_065 fragment;

    CALCU_065$9(CALCU_065 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSwitch() {
        // Save the ninth value before recomputing, so the result includes this switch.
        fragment.ninthScore = fragment.ninthSwitch.getCurValue();
        fragment.updateResults();
    }
}
