/*
 * Lets the user pick an option for each of three conditions built from string-array resources, and
 * shows a result row carrying their summed points. Taps on the condition list go to the base class
 * listener together with the item list, and updateResults totals each item's score into the first
 * result row. The base class field selectedIndexes decides between building new items and
 * restoring earlier picks into the items this fragment already holds.
 */
package com.dravonex.medcalcs.fragment.formula;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.dravonex.common.widget.CornerListView;
import com.dravonex.medcalcs.R;

import java.util.ArrayList;

import unnamed.CalcuListAdapter;
import unnamed.ConditionItem;
import unnamed.ResultItem;
import unnamed.SelectItemListAdapter;

public class CALCU_033 extends CalcuSelBaseFragment {

    /**
     * Kept across view rebuilds; the restore branch in onCreateView reuses this list instead of
     * building a new one.
     */
    ArrayList<ConditionItem> conditionItems;
    
    private CornerListView conditionListView;
    private CornerListView resultListView;
    
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.calcu_033, container, false);
        
        conditionListView = (CornerListView)view.findViewById(R.id.calcu_033_lv_condition);
  
        // Without saved selections the three items are built from the condition text array and
        // their paired value and display arrays; no score is shown yet, because updateResults also
        // returns on null.
        if (selectedIndexes == null) {
            ArrayList<ConditionItem> items = new ArrayList<>();
            String[] conditionContent = resources.getStringArray(R.array.calcu_033_condition_content);
            items.add(createItem(conditionContent[0], R.array.calcu_033_condition_value_0, R.array.calcu_033_condition_view_value_0));
            items.add(createItem(conditionContent[1], R.array.calcu_033_condition_value_1, R.array.calcu_033_condition_view_value_1));
            items.add(createItem(conditionContent[2], R.array.calcu_033_condition_value_2, R.array.calcu_033_condition_view_value_2));

            conditionItems = items;
            
        } else {
            // 恢复之前选中的条件
            for (int i= 0; i< selectedIndexes.length; i++) {
                // Assumes conditionItems still holds the items built earlier, with at least as
                // many entries as selectedIndexes; entry i restores item i.
                conditionItems.get(i).selectedIndex = selectedIndexes[i];
            }
        }
        conditionListView.setAdapter(new SelectItemListAdapter(getActivity(), conditionItems));
        
        resultListView = (CornerListView)view.findViewById(R.id.calcu_033_lv_result);
        resultListView.setAdapter(new CalcuListAdapter(getActivity(),
                createItems(R.array.calcu_033_result_show, false, false)));

        updateResults();
        
        conditionListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
               // The fragment itself changes no selection here; the listener receives the whole
               // list and the tapped position.
               listener.onItemSelected(conditionItems,position);
            }
        });
        return view;
    }

    @Override
    protected final void updateResults() {
        if (selectedIndexes == null) {
            return;
        }
        
        // The first entry is read again from resources on every call, so the total is appended to
        // the base text and not to the previous result. For scores 1, 0 and 2 it gains "3", and a
        // total of 0 leaves the base text unchanged.
        String[] resultArr = resources.getStringArray(R.array.calcu_033_result_show);
        int sumScore = 0;
        for (int i=0,len=conditionItems.size();i<len;i++) {
           sumScore += conditionItems.get(i).getScore();
        }
        
        if (sumScore > 0) {
            resultArr[0] += sumScore;
        }
        
        // Only the text of the adapter's first item is replaced, and notifyDataSetChanged redraws
        // the list with it.
        CalcuListAdapter adapter = (CalcuListAdapter) resultListView.getAdapter();
        ResultItem item1 = adapter.getItems().get(0);
        item1.text = resultArr[0];
        
        adapter.notifyDataSetChanged(); 
    }
}
