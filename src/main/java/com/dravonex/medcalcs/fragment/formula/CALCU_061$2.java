/*
 * Copies the heart-rate switch's current value into heartRateScore, then recomputes the summed
 * score so the total follows the click.
 */
package com.dravonex.medcalcs.fragment.formula;

import unnamed.SwitchListener;

class CALCU_061$2 implements SwitchListener {
	private CALCU_061 fragment;

	CALCU_061$2(CALCU_061 fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onSwitch() {
		fragment.heartRateScore = fragment.heartRateSwitch.getCurValue();
		fragment.updateResults();
	}
}
