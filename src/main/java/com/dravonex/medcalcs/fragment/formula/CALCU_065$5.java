package com.dravonex.medcalcs.fragment.formula;

import unnamed.SwitchListener;

class CALCU_065$5 implements SwitchListener {
    private CALCU_065 fragment;

    CALCU_065$5(CALCU_065 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSwitch() {
        // Store the AST value before recomputing, or the result would lag one switch behind.
        fragment.astScore = fragment.astSwitch.getCurValue();
        fragment.updateResults();
    }
}
