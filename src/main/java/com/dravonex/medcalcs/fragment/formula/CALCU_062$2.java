/*
 * Reapplies the units on a unit-switch click; updateUnits then recomputes the result itself.
 */
package com.dravonex.medcalcs.fragment.formula;

import unnamed.SwitchListener;

class CALCU_062$2 implements SwitchListener {
	private CALCU_062 fragment;

	CALCU_062$2(CALCU_062 fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onSwitch() {
		fragment.updateUnits();
	}
}
