/*
 * On each tap of the known CAD switch, copies its current value into knownCadPoints and recomputes
 * the fragment's results.
 */
package com.dravonex.medcalcs.fragment.formula;

import unnamed.SwitchListener;

class CALCU_076$3 implements SwitchListener {
    private CALCU_076 fragment;

    CALCU_076$3(CALCU_076 fragment) {
        this.fragment = fragment;
    }

	@Override
	public final void onSwitch() {
		this.fragment.knownCadPoints = this.fragment.knownCadSwitch.getCurValue();
		this.fragment.updateResults();
	}
}
