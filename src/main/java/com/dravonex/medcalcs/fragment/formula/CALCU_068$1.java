/*
 * Watches text for the fragment: each completed edit triggers a full recompute of its result,
 * while the before-change and during-change callbacks do nothing.
 */
package com.dravonex.medcalcs.fragment.formula;

import android.text.Editable;
import android.text.TextWatcher;

class CALCU_068$1 implements TextWatcher {
    private CALCU_068 fragment;

    CALCU_068$1(CALCU_068 fragment) {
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
