/*
 * Builds a fifteen-entry condition list whose item scores are summed into the first row of a
 * result list, next to a fixed note list. On first creation, when selectedIndexes is null,
 * onCreateView builds the ConditionItem list from resource arrays; otherwise it copies
 * selectedIndexes into the existing items. A tap on a condition row passes the shared list and the
 * row's position to the base listener. updateResults rewrites the result row only once
 * selectedIndexes is set.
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

public class CALCU_053 extends CalcuSelBaseFragment {
	
	private CornerListView conditionListView;
	private CornerListView resultListView;
	private CornerListView noteListView;

	/**
	 * Raw list of ConditionItem objects that the condition adapter, the click handler and
	 * updateResults all share.
	 */
	ArrayList conditionItems;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.calcu_053, container, false);
		conditionListView = (CornerListView) view.findViewById(R.id.calcu_053_lv_condition);
		// A null selectedIndexes marks the first build, and the item list is created only in that
		// case.
		if (selectedIndexes == null) {
			ArrayList items = new ArrayList();
			String[] content = resources.getStringArray(R.array.calcu_053_condition_content);
			// Item n pairs content[n] with the value_n and view_value_n arrays, so the content
			// array needs at least 15 entries, indexes 0 to 14.
			items.add(this.createItem(content[0],
					R.array.calcu_053_condition_value_0,
					R.array.calcu_053_condition_view_value_0));
			items.add(this.createItem(content[1],
					R.array.calcu_053_condition_value_1,
					R.array.calcu_053_condition_view_value_1));
			items.add(this.createItem(content[2],
					R.array.calcu_053_condition_value_2,
					R.array.calcu_053_condition_view_value_2));			
			items.add(this.createItem(content[3],
					R.array.calcu_053_condition_value_3,
					R.array.calcu_053_condition_view_value_3));
			items.add(this.createItem(content[4],
					R.array.calcu_053_condition_value_4,
					R.array.calcu_053_condition_view_value_4));
			items.add(this.createItem(content[5],
					R.array.calcu_053_condition_value_5,
					R.array.calcu_053_condition_view_value_5));		
			items.add(this.createItem(content[6],
					R.array.calcu_053_condition_value_6,
					R.array.calcu_053_condition_view_value_6));
			items.add(this.createItem(content[7],
					R.array.calcu_053_condition_value_7,
					R.array.calcu_053_condition_view_value_7));
			items.add(this.createItem(content[8],
					R.array.calcu_053_condition_value_8,
					R.array.calcu_053_condition_view_value_8));
			items.add(this.createItem(content[9],
					R.array.calcu_053_condition_value_9,
					R.array.calcu_053_condition_view_value_9));
			items.add(this.createItem(content[10],
					R.array.calcu_053_condition_value_10,
					R.array.calcu_053_condition_view_value_10));
			items.add(this.createItem(content[11],
					R.array.calcu_053_condition_value_11,
					R.array.calcu_053_condition_view_value_11));
			items.add(this.createItem(content[12],
					R.array.calcu_053_condition_value_12,
					R.array.calcu_053_condition_view_value_12));
			items.add(this.createItem(content[13],
					R.array.calcu_053_condition_value_13,
					R.array.calcu_053_condition_view_value_13));
			items.add(this.createItem(content[14],
					R.array.calcu_053_condition_value_14,
					R.array.calcu_053_condition_view_value_14));
			conditionItems = items;
		} else {
			// This branch reuses conditionItems from the earlier build and writes each saved index
			// into the item at the same position, so selectedIndexes must not be longer than the
			// list.
			for (int i = 0; i < selectedIndexes.length; i++) {
				ConditionItem item = (ConditionItem) conditionItems.get(i);
				item.selectedIndex = selectedIndexes[i];
			}
		}
		// The adapter is given the same list object that updateResults and the click handler read.
		conditionListView.setAdapter(new SelectItemListAdapter(getActivity(), conditionItems));

		//结果列表，第一行由程序赋值
		resultListView = (CornerListView) view.findViewById(R.id.calcu_053_lv_result);
		resultListView.setAdapter(new CalcuListAdapter(getActivity(), createItems(R.array.calcu_053_result_show,false,false)));
		
		noteListView=(CornerListView) view.findViewById(R.id.calcu_053_lv_note);
		// The note rows come straight from the calcu_053_note_show array, and this class does not
		// change them afterwards.
		noteListView.setAdapter(new CalcuListAdapter(getActivity(), createItems(R.array.calcu_053_note_show,false,false)));
		
		
		// On first creation this returns at once, so the result rows stay as the resource array
		// lists them.
		updateResults();

		conditionListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView parent, View view, int position, long id) {
				listener.onItemSelected(conditionItems, position);
			}
		});
		return view;
	} 
	

	@Override
	protected final void updateResults() {
		if (selectedIndexes == null) {
			return;
		} else {
			int score = 0;
			// Every item's getScore is added in. For example, items scoring 2, 1 and 0 with the
			// rest at 0 give 3.
			for (Object object: conditionItems) {
				ConditionItem conditionItem = (ConditionItem) object;
				score = score + conditionItem.getScore();
			}
			String[] result = resources
					.getStringArray(R.array.calcu_053_result_show);
			// The first result row becomes the resource's first entry followed by the sum, for
			// example that entry and then 3.
			result[0] = result[0] + score; //评分
			CalcuListAdapter adapter = (CalcuListAdapter) resultListView
					.getAdapter();
			// Only the adapter's first item is rewritten, and notifyDataSetChanged tells the list
			// to redraw with it.
			adapter.getItems().get(0).text = result[0]; 
			adapter.notifyDataSetChanged();
		}
	}
}
