/*
 * Copies the clearance switch's current value into creatinineClearance before recomputing, so the
 * new k takes effect at once.
 */
package com.dravonex.medcalcs.fragment.formula;

import unnamed.SwitchListener;

class CALCU_062$3 implements SwitchListener {
	private CALCU_062 fragment;

	CALCU_062$3(CALCU_062 fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onSwitch() {
		fragment.creatinineClearance = fragment.creatinineClearanceSwitch.getCurValue();
		fragment.updateResults();
	}
}
