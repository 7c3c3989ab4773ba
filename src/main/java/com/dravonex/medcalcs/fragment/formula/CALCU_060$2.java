/*
 * Handles a unit-switch click by reapplying the unit labels and factors, which then recomputes the
 * score.
 */
package com.dravonex.medcalcs.fragment.formula;

import unnamed.SwitchListener;

class CALCU_060$2 implements SwitchListener {
	private CALCU_060 fragment;

	CALCU_060$2(CALCU_060 fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onSwitch() {
		fragment.updateUnits();
	}
}
