/*
 * Copies the recent-trauma switch's current value into recentTraumaScore, then recomputes the
 * summed score shown in scoreView.
 */
package com.dravonex.medcalcs.fragment.formula;

import unnamed.SwitchListener;

class CALCU_061$5 implements SwitchListener {
	private CALCU_061 fragment;

	CALCU_061$5(CALCU_061 fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onSwitch() {
		fragment.recentTraumaScore = fragment.recentTraumaSwitch.getCurValue();
		fragment.updateResults();
	}
}
