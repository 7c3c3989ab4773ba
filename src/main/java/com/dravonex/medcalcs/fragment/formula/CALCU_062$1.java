/*
 * Recomputes the corrected level after every edit of a field it watches, here the phenytoin and
 * albumin inputs. The before and during callbacks are left empty.
 */
package com.dravonex.medcalcs.fragment.formula;

import android.text.Editable;
import android.text.TextWatcher;

class CALCU_062$1 implements TextWatcher {
	private CALCU_062 fragment;

	CALCU_062$1(CALCU_062 fragment) {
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
