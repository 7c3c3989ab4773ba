package com.dravonex.medcalcs.fragment.formula;

import unnamed.SwitchListener;

class CALCU_078$6 implements SwitchListener {
    private CALCU_078 fragment;

    CALCU_078$6(CALCU_078 fragment) {
        this.fragment = fragment;
    }

	@Override
	public final void onSwitch() {
		// Stores the switch's current value first so updateResults sums the new points.
		this.fragment.tendernessPoints = this.fragment.tendernessSwitch.getCurValue();
		this.fragment.updateResults();
	}
}
