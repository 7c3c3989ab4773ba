/*
 * Copies the room-air saturation switch's value into roomAirSatScore before recomputing, because
 * updateResults sums only the fields.
 */
package com.dravonex.medcalcs.fragment.formula;

import unnamed.SwitchListener;

class CALCU_061$3 implements SwitchListener {
	private CALCU_061 fragment;

	CALCU_061$3(CALCU_061 fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onSwitch() {
		fragment.roomAirSatScore = fragment.roomAirSatSwitch.getCurValue();
		fragment.updateResults();
	}
}
