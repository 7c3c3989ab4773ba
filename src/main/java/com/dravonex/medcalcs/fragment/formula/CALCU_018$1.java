/*
 * Copies conditionSwitch1's current value into the fragment's conditionScore1 first, so the
 * following updateResults call sees the new value.
 */
package com.dravonex.medcalcs.fragment.formula;

import unnamed.SwitchListener;

class CALCU_018$1 implements SwitchListener {

	private CALCU_018 fragment;

	CALCU_018$1(CALCU_018 fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onSwitch() {
		fragment.conditionScore1 = fragment.conditionSwitch1.getCurValue();
		fragment.updateResults();
	}
}
