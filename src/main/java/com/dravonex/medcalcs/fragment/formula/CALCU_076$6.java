/*
 * On each tap of the ST deviation switch, copies its current value into stDeviationPoints and
 * recomputes the fragment's results.
 */
package com.dravonex.medcalcs.fragment.formula;

import unnamed.SwitchListener;

class CALCU_076$6 implements SwitchListener {
    private CALCU_076 fragment;

    CALCU_076$6(CALCU_076 fragment) {
        this.fragment = fragment;
    }

	@Override
	public final void onSwitch() {
		this.fragment.stDeviationPoints = this.fragment.stDeviationSwitch.getCurValue();
		this.fragment.updateResults();
	}
}
