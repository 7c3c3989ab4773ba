/*
 * Recomputes the score after every edit of any field it is attached to. The before and during
 * callbacks do nothing, so only the finished text triggers work.
 */
package com.dravonex.medcalcs.fragment.formula;

import android.text.Editable;
import android.text.TextWatcher;

class CALCU_060$1 implements TextWatcher {
	private CALCU_060 fragment;

	CALCU_060$1(CALCU_060 fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onTextChanged(CharSequence cs, int start, int before,
			int count) {
	}

	@Override
	public void beforeTextChanged(CharSequence cs, int start, int count,
			int after) {
	}

	@Override
	public void afterTextChanged(Editable editable) {
		fragment.updateResults();
	}
}
