/*
 * On an age-switch click, copies the switch's current value into ageGroup first, because the
 * recompute that follows reads that field.
 */
package com.dravonex.medcalcs.fragment.formula;

import unnamed.SwitchListener;

class CALCU_060$3 implements SwitchListener {
	private CALCU_060 fragment;

	CALCU_060$3(CALCU_060 fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onSwitch() {
		fragment.ageGroup = fragment.ageSwitch.getCurValue();
		fragment.updateResults();
	}
}
