/*
 * Stores the gender switch's value in genderIndex before recomputing, since updateResults picks
 * its formulas by that field.
 */
package com.dravonex.medcalcs.fragment.formula;

import unnamed.SwitchListener;

class CALCU_026$3 implements SwitchListener {

	private CALCU_026 owner;

	CALCU_026$3(CALCU_026 owner) {
		this.owner = owner;
	}

	@Override
	public final void onSwitch() {
		owner.genderIndex = owner.genderSwitch.getCurValue();
		owner.updateResults();
	}
}
