package com.dravonex.medcalcs.fragment.formula;

import unnamed.SwitchListener;

class CALCU_065$7 implements SwitchListener {
    private CALCU_065 fragment;

    CALCU_065$7(CALCU_065 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSwitch() {
        // Store the BUN rise score before recomputing, so the displayed result stays current.
        fragment.bunRiseScore = fragment.bunRiseSwitch.getCurValue();
        fragment.updateResults();
    }
}
