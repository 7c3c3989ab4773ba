/*
 * Unit switch listener calling refreshUnits, which relabels the inputs and then recomputes.
 */
package com.dravonex.medcalcs.fragment.formula;

import unnamed.SwitchListener;

class CALCU_073$2 implements SwitchListener{
	private CALCU_073 fragment;
	
	CALCU_073$2(final CALCU_073 fragment){
		this.fragment = fragment;
	}

	@Override
	public final void onSwitch() {
		fragment.refreshUnits();
	}
}
