/*
 * Lets the fragment react to the switch change first and only then recomputes its result.
 */
package com.dravonex.medcalcs.fragment.formula;

import unnamed.SwitchListener;

class CALCU_068$2 implements SwitchListener {
    private CALCU_068 fragment;

    CALCU_068$2(CALCU_068 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSwitch() {
        fragment.onSwitchChanged();
        fragment.updateResults();
    }
}
