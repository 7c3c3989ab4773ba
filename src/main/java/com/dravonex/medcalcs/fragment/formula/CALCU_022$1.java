/*
 * Forwards each finished edit of a CALCU_022 input field to updateResults. That method rereads
 * every field, so the Editable passed in is not used.
 */
package com.dravonex.medcalcs.fragment.formula;

import android.text.Editable;
import android.text.TextWatcher;

class CALCU_022$1 implements TextWatcher {

	private CALCU_022 owner;

	CALCU_022$1(CALCU_022 owner) {
		this.owner = owner;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before,
			int count) {}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {}

	@Override
	public void afterTextChanged(Editable s) {
		owner.updateResults();
	}
}
