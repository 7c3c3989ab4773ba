/*
 * Unit switch listener calling refreshUnits, which resets labels and factors and also recomputes
 * the results.
 */
package com.dravonex.medcalcs.fragment.formula;

import unnamed.SwitchListener;

class CALCU_070$2 implements SwitchListener{
	private CALCU_070 fragment;
	
	CALCU_070$2(final CALCU_070 fragment){
		this.fragment = fragment;
	}

	@Override
	public final void onSwitch() {
		fragment.refreshUnits();
	}
}
