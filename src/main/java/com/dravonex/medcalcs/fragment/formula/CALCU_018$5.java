/*
 * Copies conditionSwitch5's current value into the fragment's conditionScore5 first, so the
 * following updateResults call sees the new value.
 */
package com.dravonex.medcalcs.fragment.formula;

import unnamed.SwitchListener;

class CALCU_018$5 implements SwitchListener {

	private CALCU_018 fragment;

	CALCU_018$5(CALCU_018 fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onSwitch() {
		fragment.conditionScore5 = fragment.conditionSwitch5.getCurValue();
		fragment.updateResults();
	}
}
