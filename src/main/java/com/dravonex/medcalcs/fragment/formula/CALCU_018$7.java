/*
 * Copies conditionSwitch7's current value into the fragment's conditionScore7 first, so the
 * following updateResults call sees the new value.
 */
package com.dravonex.medcalcs.fragment.formula;

import unnamed.SwitchListener;

class CALCU_018$7 implements SwitchListener {

	private CALCU_018 fragment;

	CALCU_018$7(CALCU_018 fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onSwitch() {
		fragment.conditionScore7 = fragment.conditionSwitch7.getCurValue();
		fragment.updateResults();
	}
}
