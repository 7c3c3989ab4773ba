/*
 * Stores the hemoptysis switch's current value in hemoptysisScore before recomputing, since the
 * total is built only from fields.
 */
package com.dravonex.medcalcs.fragment.formula;

import unnamed.SwitchListener;

class CALCU_061$6 implements SwitchListener {
	private CALCU_061 fragment;

	CALCU_061$6(CALCU_061 fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onSwitch() {
		fragment.hemoptysisScore = fragment.hemoptysisSwitch.getCurValue();
		fragment.updateResults();
	}
}
