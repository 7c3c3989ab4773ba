/*
 * Gender switch listener that stores the switch's current value in the fragment's gender field,
 * which picks the 0.6 or 0.5 factor, then recomputes.
 */
package com.dravonex.medcalcs.fragment.formula;

import unnamed.SwitchListener;

class CALCU_072$3 implements SwitchListener{
	private CALCU_072 fragment;
	
	CALCU_072$3(final CALCU_072 fragment){
		this.fragment = fragment;
	}

	@Override
	public final void onSwitch() {
		fragment.gender = fragment.genderSwitch.getCurValue();
		fragment.updateResults();
	}
}
