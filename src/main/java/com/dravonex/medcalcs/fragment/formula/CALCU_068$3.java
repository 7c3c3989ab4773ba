package com.dravonex.medcalcs.fragment.formula;

import android.view.View;
import android.widget.AdapterView;

class CALCU_068$3 implements AdapterView.OnItemClickListener {
    private CALCU_068 fragment;

    CALCU_068$3(CALCU_068 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Forwards the tapped row position to the fragment's listener, together with
        // the condition list.
        fragment.listener.onItemSelected(fragment.conditions, position);
    }
}
