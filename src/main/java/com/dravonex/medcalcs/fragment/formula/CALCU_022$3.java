/*
 * Routes a sex-switch change to CALCU_022.updateResults, which reads the switch value itself when
 * recomputing.
 */
package com.dravonex.medcalcs.fragment.formula;

import unnamed.SwitchListener;

class CALCU_022$3 implements SwitchListener {

	private CALCU_022 owner;

	CALCU_022$3(CALCU_022 owner) {
		this.owner = owner;
	}

	@Override
	public final void onSwitch() {
		owner.updateResults();
	}
}
