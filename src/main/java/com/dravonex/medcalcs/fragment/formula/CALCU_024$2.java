package com.dravonex.medcalcs.fragment.formula;

import unnamed.SwitchListener;

/**
 * Stores the BUN switch's value in bunScore before updateResults sums the five stored scores.
 */
class CALCU_024$2 implements SwitchListener {

	private CALCU_024 owner;

	CALCU_024$2(CALCU_024 owner) {
		this.owner = owner;
	}

	@Override
	public final void onSwitch() {
		owner.bunScore = owner.bunSwitch.getCurValue();
		owner.updateResults();
	}
}
