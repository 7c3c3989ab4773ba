/*
 * Stores the prior-DVT switch's current value in priorDvtScore, then recomputes so the displayed
 * total reflects this click.
 */
package com.dravonex.medcalcs.fragment.formula;

import unnamed.SwitchListener;

class CALCU_061$4 implements SwitchListener {
	private CALCU_061 fragment;

	CALCU_061$4(CALCU_061 fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onSwitch() {
		fragment.priorDvtScore = fragment.priorDvtSwitch.getCurValue();
		fragment.updateResults();
	}
}
