/*
 * Age switch listener that copies the switch's current value into the fragment's age field, which
 * selects the body-water coefficient row, then recomputes.
 */
package com.dravonex.medcalcs.fragment.formula;

import unnamed.SwitchListener;

class CALCU_071$4 implements SwitchListener{
	private CALCU_071 fragment;
	
	CALCU_071$4(final CALCU_071 fragment){
		this.fragment = fragment;
	}

	@Override
	public final void onSwitch() {
		fragment.age = fragment.ageSwitch.getCurValue();
		fragment.updateResults();
	}
}
