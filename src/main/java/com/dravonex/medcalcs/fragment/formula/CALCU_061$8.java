/*
 * Stores the clinical-signs switch's current value in clinicalSignsScore before recomputing the
 * summed score shown in scoreView.
 */
package com.dravonex.medcalcs.fragment.formula;

import unnamed.SwitchListener;

class CALCU_061$8 implements SwitchListener {
	private CALCU_061 fragment;

	CALCU_061$8(CALCU_061 fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onSwitch() {
		fragment.clinicalSignsScore = fragment.clinicalSignsSwitch.getCurValue();
		fragment.updateResults();
	}
}
