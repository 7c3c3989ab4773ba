/*
 * On each tap of the weight switch, copies its current value into weightPoints and recomputes the
 * fragment's results.
 */
package com.dravonex.medcalcs.fragment.formula;

import unnamed.SwitchListener;

class CALCU_075$6 implements SwitchListener {
    private CALCU_075 fragment;

    CALCU_075$6(CALCU_075 fragment) {
        this.fragment = fragment;
    }

	@Override
	public final void onSwitch() {
		this.fragment.weightPoints = this.fragment.weightSwitch.getCurValue();
		this.fragment.updateResults();
	}
}
