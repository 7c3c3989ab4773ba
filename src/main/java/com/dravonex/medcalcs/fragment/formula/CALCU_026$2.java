/*
 * Routes a unit-switch change to CALCU_026.updateUnits, which resets height units and recomputes.
 */
package com.dravonex.medcalcs.fragment.formula;

import unnamed.SwitchListener;

class CALCU_026$2 implements SwitchListener {

	private CALCU_026 owner;

	CALCU_026$2(CALCU_026 owner) {
		this.owner = owner;
	}

	@Override
	public final void onSwitch() {
		owner.updateUnits();
	}
}
