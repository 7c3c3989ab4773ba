/*
 * Shows a single-choice list of conditions and a one-row result list, both built from string-array
 * resources through the base class helpers. The condition rows pair the calcu_092_condition_value
 * entries with the calcu_092_condition_show entries. updateResults reads the selected id from the
 * condition adapter and rewrites the first result row's text in place.
 */
package com.dravonex.medcalcs.fragment.formula;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dravonex.common.widget.CornerListView;
import com.dravonex.medcalcs.R;

import unnamed.CalcuListAdapter;
import unnamed.ResultItem;

public class CALCU_092 extends CalcuBaseFragment {

    private CornerListView conditionList;
    private CornerListView resultList;

    public CALCU_092() {
        
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.calcu_092, container, false);
        
        conditionList = (CornerListView) contentView.findViewById(R.id.lv_condition);
        conditionList.setAdapter(new CalcuListAdapter(getActivity(), createItemsWithValues(R.array.calcu_092_condition_value, R.array.calcu_092_condition_show)));
        resultList = (CornerListView) contentView.findViewById(R.id.lv_result);
        resultList.setAdapter(new CalcuListAdapter(getActivity(), createItems(R.array.calcu_092_result_show, false, false)));
        // This inherited flag is set to true before the base class's singleSelectListener is
        // attached to the condition list.
        singleChoice = true;
        conditionList.setOnItemClickListener(singleSelectListener);
        return contentView;
    }

    @Override
    protected final void updateResults() {
        long selectedId = ((CalcuListAdapter) conditionList.getAdapter()).getSelectedId();
        String[] showAry = resources.getStringArray(R.array.calcu_092_result_show);

        CalcuListAdapter adapter = ((CalcuListAdapter) resultList.getAdapter());
        ResultItem item = adapter.getItems().get(0);
        // The row text is the first result string with the selected id appended, so an id of 3
        // shows that string followed by 3.
        item.text = showAry[0] + selectedId;
        // The item is changed in place, so the adapter must be notified or the list keeps drawing
        // the old text.
        adapter.notifyDataSetChanged();
    }
}
