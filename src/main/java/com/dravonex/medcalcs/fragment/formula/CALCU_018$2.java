/*
 * Copies conditionSwitch2's current value into the fragment's conditionScore2 first, so the
 * following updateResults call sees the new value.
 */
package com.dravonex.medcalcs.fragment.formula;

import unnamed.SwitchListener;

class CALCU_018$2 implements SwitchListener {

	private CALCU_018 fragment;

	CALCU_018$2(CALCU_018 fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onSwitch() {
		fragment.conditionScore2 = fragment.conditionSwitch2.getCurValue();
		fragment.updateResults();
	}
}
