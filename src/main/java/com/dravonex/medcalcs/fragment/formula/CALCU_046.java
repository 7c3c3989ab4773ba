/*
 * Scores a five-question checklist and shows the total in a one-row result list. The question
 * items are built from string arrays through the inherited createItem and kept in conditionItems.
 * When the view is created again, the stored selectedIndexes are copied back onto those same items
 * instead of rebuilding them. A tap on a question passes the list and its position to the
 * inherited listener. updateResults does nothing until selectedIndexes exists, then reads each
 * item's score and rewrites the first result row.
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
import unnamed.SelectItemListAdapter;

public class CALCU_046 extends CalcuSelBaseFragment {

	private CornerListView conditionListView;
	private CornerListView resultListView;
	/**
	 * Kept across view re-creation. The restore branch in onCreateView depends on it still holding
	 * the items from the first pass, in the same order as selectedIndexes.
	 */
	ArrayList conditionItems;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.calcu_046, container,false);
		
		conditionListView = (CornerListView)view.findViewById(R.id.calcu_046_lv_condition);

		// selectedIndexes is null on the first pass, so the five items are created from the
		// content array and their paired value and view-value arrays.
		if(selectedIndexes==null){//first
			ArrayList items = new ArrayList();
			
			String[] conditionContents = resources.getStringArray(R.array.calcu_046_condition_content);
			
			items.add(createItem(conditionContents[0], R.array.calcu_046_condition_value_0, R.array.calcu_046_condition_view_value_0));
			items.add(createItem(conditionContents[1], R.array.calcu_046_condition_value_1, R.array.calcu_046_condition_view_value_1));
			items.add(createItem(conditionContents[2], R.array.calcu_046_condition_value_2, R.array.calcu_046_condition_view_value_2));
			items.add(createItem(conditionContents[3], R.array.calcu_046_condition_value_3, R.array.calcu_046_condition_view_value_3));
			items.add(createItem(conditionContents[4], R.array.calcu_046_condition_value_4, R.array.calcu_046_condition_view_value_4));

			conditionItems  = items;
		}else{//load
			// Restores one saved index per item, matched by position; selectedIndexes must not be
			// longer than conditionItems.
			for(int i=0; i<selectedIndexes.length; i++){
				ConditionItem item = (ConditionItem)conditionItems.get(i);
				item.selectedIndex = selectedIndexes[i];
			}
		}
		
		conditionListView.setAdapter(new SelectItemListAdapter(getActivity(), conditionItems));

		resultListView = (CornerListView)view.findViewById(R.id.calcu_046_lv_result);
		// The result list starts from the result_show array; updateResults later replaces the text
		// of its first row.
		resultListView.setAdapter(new CalcuListAdapter(getActivity(), createItems(R.array.calcu_046_result_show, false, false)));

		updateResults();

		conditionListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				listener.onItemSelected(conditionItems, position);
			}
			
		});
		return view;
	}

	@Override
	protected final void updateResults() {
		
		if (selectedIndexes != null) {
			int total = 0;
			int ischemiaMultiplier;

			// The first answer only sets the weight of the second: a zero score counts the second
			// answer once, any other score counts it twice. Example: a nonzero first answer, a
			// second of 2, then 1, 0 and 1 gives 2*2 + 1 + 0 + 1 = 6.
			if (((ConditionItem) conditionItems.get(0)).getScore() == 0) {
				ischemiaMultiplier = 1;
			} else {
				ischemiaMultiplier = 2;
			}
			total += ischemiaMultiplier * ((ConditionItem) conditionItems.get(1)).getScore();

			total += ((ConditionItem) conditionItems.get(2)).getScore();

			total += ((ConditionItem) conditionItems.get(3)).getScore();

			total += ((ConditionItem) conditionItems.get(4)).getScore();

			// The text is read from the resource on each call and the total appended to it; a
			// total of zero or less shows the text with no number.
			String[] resultContents = resources.getStringArray(R.array.calcu_046_result_show);
			if (total > 0)
				resultContents[0] += total;
			
			CalcuListAdapter adapter = (CalcuListAdapter) resultListView.getAdapter();
			adapter.getItems().get(0).text = resultContents[0];// 更新结果显示
			adapter.notifyDataSetChanged();
		}
	}
}
