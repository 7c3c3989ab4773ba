package com.dravonex.medcalcs.fragment.formula;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Recomputes after each edit. Only afterTextChanged acts, so the result reflects the finished
 * text.
 */
class CALCU_026$1 implements TextWatcher {

	private CALCU_026 owner;

	CALCU_026$1(CALCU_026 owner) {
		this.owner = owner;
	}

	@Override
	public void onTextChanged(CharSequence arg0, int arg1, int arg2,
			int arg3) {}

	@Override
	public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
			int arg3) {}

	@Override
	public void afterTextChanged(Editable s) {
		owner.updateResults();
	}
}
