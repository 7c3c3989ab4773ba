/*
 * Unit switch listener; this fragment's refreshUnits only relabels and sets the weight factor, so
 * updateResults is called right after.
 */
package com.dravonex.medcalcs.fragment.formula;

import unnamed.SwitchListener;

class CALCU_071$2 implements SwitchListener{
	private CALCU_071 fragment;
	
	CALCU_071$2(final CALCU_071 fragment){
		this.fragment = fragment;
	}

	@Override
	public final void onSwitch() {
		fragment.refreshUnits();
		fragment.updateResults();
	}
}
