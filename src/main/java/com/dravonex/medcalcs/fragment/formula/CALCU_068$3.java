package com.dravonex.medcalcs.fragment.formula;

import android.view.View;
import android.widget.AdapterView;

class CALCU_068$3 implements AdapterView.OnItemClickListener {
    private CALCU_068 fragment;

    CALCU_068$3(CALCU_068 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View arg1, int position, long id) {
        // Forwards the tapped row position to the fragment's itemSelector, together with
        // selectionTarget.
        fragment.itemSelector.onItemSelected(fragment.selectionTarget, position);
    }
}
