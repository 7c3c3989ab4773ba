/*
 * Text watcher for the IV fluid sodium estimate: each finished edit of weight or serum sodium
 * calls updateResults on the fragment. The other two callbacks do nothing.
 */
package com.dravonex.medcalcs.fragment.formula;

import android.text.Editable;
import android.text.TextWatcher;

class CALCU_071$1 implements TextWatcher{
	private CALCU_071 fragment;
	
	CALCU_071$1(final CALCU_071 fragment){
		this.fragment = fragment;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		
	}

	@Override
	public void afterTextChanged(Editable s) {
		fragment.updateResults();	
	}
}
