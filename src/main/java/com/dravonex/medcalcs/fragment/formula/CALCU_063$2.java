/*
 * On each picker change, stores the picker's date string in dateText, the only date that
 * updateResults reads, then recomputes.
 */
package com.dravonex.medcalcs.fragment.formula;

import unnamed.ValueChangeCallback;

class CALCU_063$2 implements ValueChangeCallback {
	private CALCU_063 fragment;

	CALCU_063$2(CALCU_063 fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onChanged() {
		// 刷新输入值
		fragment.dateText = fragment.datePicker.getDate();
		fragment.updateResults();
	}
}
