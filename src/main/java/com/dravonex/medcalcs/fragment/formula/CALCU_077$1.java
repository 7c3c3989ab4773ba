/*
 * Recomputes the fragment's result after every edit to any of the text fields it is attached to.
 */
package com.dravonex.medcalcs.fragment.formula;

import android.text.Editable;
import android.text.TextWatcher;

class CALCU_077$1 implements TextWatcher {
    private CALCU_077 fragment;

    CALCU_077$1(CALCU_077 fragment) {
        this.fragment = fragment;
    }

	/**
	 * Only the finished edit matters, so both earlier callbacks are left empty.
	 */
	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {}
	
	@Override
	public final void beforeTextChanged(CharSequence s, int start, int before, int count) {}
	
	@Override
	public final void afterTextChanged(Editable s) {
		this.fragment.updateResults();
	}
}
