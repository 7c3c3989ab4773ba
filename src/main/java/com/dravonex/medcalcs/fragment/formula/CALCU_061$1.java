/*
 * On an age-switch click, stores the current value in ageScore and recomputes, so the shown total
 * includes the new choice.
 */
package com.dravonex.medcalcs.fragment.formula;

import unnamed.SwitchListener;

class CALCU_061$1 implements SwitchListener {
	private CALCU_061 fragment;

	CALCU_061$1(CALCU_061 fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onSwitch() {
		fragment.ageScore = fragment.ageSwitch.getCurValue();
		fragment.updateResults();
	}
}
