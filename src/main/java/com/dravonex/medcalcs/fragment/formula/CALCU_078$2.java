package com.dravonex.medcalcs.fragment.formula;

import unnamed.SwitchListener;

class CALCU_078$2 implements SwitchListener {
    private CALCU_078 fragment;

    CALCU_078$2(CALCU_078 fragment) {
        this.fragment = fragment;
    }

	@Override
	public final void onSwitch() {
		// Stores the switch's current value first so updateResults sums the new points.
		this.fragment.bedriddenPoints = this.fragment.bedriddenRecentlySwitch.getCurValue();
		this.fragment.updateResults();
	}
}
