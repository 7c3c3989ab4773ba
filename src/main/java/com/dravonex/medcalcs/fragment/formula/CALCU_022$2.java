/*
 * Routes a unit-switch change to CALCU_022.updateUnits, which resets labels and factors and
 * recomputes.
 */
package com.dravonex.medcalcs.fragment.formula;

import unnamed.SwitchListener;

class CALCU_022$2 implements SwitchListener {

	private CALCU_022 owner;

	CALCU_022$2(CALCU_022 owner) {
		this.owner = owner;
	}

	@Override
	public final void onSwitch() {
		owner.updateUnits();
	}
}
