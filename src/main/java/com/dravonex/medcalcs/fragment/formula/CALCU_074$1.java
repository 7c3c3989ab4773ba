/*
 * Text watcher for the risk index calculator: each finished edit of heart rate, age or systolic
 * pressure calls updateResults on the fragment. The other callbacks are empty.
 */
package com.dravonex.medcalcs.fragment.formula;

import android.text.Editable;
import android.text.TextWatcher;

class CALCU_074$1 implements TextWatcher{
	private CALCU_074 fragment;
	
	CALCU_074$1(final CALCU_074 fragment){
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
