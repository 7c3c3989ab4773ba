/*
 * Copies the estrogen switch's current value into estrogenScore, then recomputes so the shown
 * total includes the new choice.
 */
package com.dravonex.medcalcs.fragment.formula;

import unnamed.SwitchListener;

class CALCU_061$7 implements SwitchListener {
	private CALCU_061 fragment;

	CALCU_061$7(CALCU_061 fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onSwitch() {
		fragment.estrogenScore = fragment.estrogenSwitch.getCurValue();
		fragment.updateResults();
	}
}
