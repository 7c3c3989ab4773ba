/*
 * Gender switch listener that copies the switch's current value into the fragment's gender field,
 * which selects the body-water coefficient, then recomputes.
 */
package com.dravonex.medcalcs.fragment.formula;

import unnamed.SwitchListener;

class CALCU_071$3 implements SwitchListener{
	private CALCU_071 fragment;
	
	CALCU_071$3(final CALCU_071 fragment){
		this.fragment = fragment;
	}

	@Override
	public final void onSwitch() {
		fragment.gender = fragment.genderSwitch.getCurValue();
		fragment.updateResults();
	}
}
