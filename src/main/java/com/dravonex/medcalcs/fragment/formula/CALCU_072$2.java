/*
 * Unit switch listener calling refreshUnits, which relabels, resets the weight factor and
 * recomputes.
 */
package com.dravonex.medcalcs.fragment.formula;

import unnamed.SwitchListener;

class CALCU_072$2 implements SwitchListener{
	private CALCU_072 fragment;
	
	CALCU_072$2(final CALCU_072 fragment){
		this.fragment = fragment;
	}

	@Override
	public final void onSwitch() {
		fragment.refreshUnits();
	}
}
