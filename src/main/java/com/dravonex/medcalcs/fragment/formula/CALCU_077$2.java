/*
 * On each unit switch tap, refreshes the fragment's unit labels, and that refresh in turn
 * recomputes the result.
 */
package com.dravonex.medcalcs.fragment.formula;

import unnamed.SwitchListener;

class CALCU_077$2 implements SwitchListener {
    private CALCU_077 fragment;

    CALCU_077$2(CALCU_077 fragment) {
        this.fragment = fragment;
    }

	@Override
	public final void onSwitch() {
		this.fragment.updateUnits();
	}
}
