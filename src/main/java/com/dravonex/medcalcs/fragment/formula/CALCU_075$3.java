/*
 * On each tap of the systolic BP switch, copies its current value into systolicBpPoints and
 * recomputes the fragment's results.
 */
package com.dravonex.medcalcs.fragment.formula;

import unnamed.SwitchListener;

class CALCU_075$3 implements SwitchListener {
    private CALCU_075 fragment;

    CALCU_075$3(CALCU_075 fragment) {
        this.fragment = fragment;
    }

	@Override
	public final void onSwitch() {
		this.fragment.systolicBpPoints = this.fragment.systolicBpSwitch.getCurValue();
		this.fragment.updateResults();
	}
}
