package com.dravonex.medcalcs.fragment.formula;

import unnamed.SwitchListener;

class CALCU_065$2 implements SwitchListener {
    private CALCU_065 fragment;

    CALCU_065$2(CALCU_065 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSwitch() {
        // Save the WBC score first, so the recompute below sees the change.
        fragment.wbcScore = fragment.wbcSwitch.getCurValue();
        fragment.updateResults();
    }
}
