/*
 * On a growth-failure switch click, stores the switch's current value in growthFailure before
 * recomputing, so the score uses the new choice.
 */
package com.dravonex.medcalcs.fragment.formula;

import unnamed.SwitchListener;

class CALCU_060$4 implements SwitchListener {
	private CALCU_060 fragment;

	CALCU_060$4(CALCU_060 fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onSwitch() {
		fragment.growthFailure = fragment.growthFailureSwitch.getCurValue();
		fragment.updateResults();
	}
}
