/*
 * Scores an electrocardiogram checklist: seven condition rows, each built from a text and two
 * array resources, are shown in one list, and their summed score appears in a second list. Tapping
 * a row hands the item list and position to the base class's listener, which handles the choice.
 * The selectedIndexes array from the base class decides both whether the items are rebuilt and
 * whether a total is shown.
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

/**
 * 急性下壁心肌梗死心电积分评分：各项心电图指征所选分值之和。
 */
public class CALCU_088 extends CalcuSelBaseFragment {
	
	/**
	 * Holds the seven condition rows.
	 */
	private CornerListView conditionList;
	/**
	 * Holds the result rows; only the first row's text is ever changed here.
	 */
	private CornerListView resultList;
	ArrayList items;
	
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.calcu_088, container, false);
		
		conditionList = (CornerListView) view.findViewById(R.id.lv_condition);
		
		// When selectedIndexes exists, the else branch copies those choices into items rather than
		// building a new list. It therefore relies on items still holding the list from an earlier
		// view creation, in the same order.
		if(selectedIndexes == null) {
			items = new ArrayList();
			String[] itemsContent = resources.getStringArray(R.array.calcu_088_condition_content);
			
			// Each row pairs the condition text at the same index with that condition's value
			// array and view-value array.
			items.add(createItem(itemsContent[0], R.array.calcu_088_condition_value_0, R.array.calcu_088_condition_view_value_0));
			
			items.add(createItem(itemsContent[1], R.array.calcu_088_condition_value_1, R.array.calcu_088_condition_view_value_1));
			
			items.add(createItem(itemsContent[2], R.array.calcu_088_condition_value_2, R.array.calcu_088_condition_view_value_2));
			
			items.add(createItem(itemsContent[3], R.array.calcu_088_condition_value_3, R.array.calcu_088_condition_view_value_3));
			
			items.add(createItem(itemsContent[4], R.array.calcu_088_condition_value_4, R.array.calcu_088_condition_view_value_4));
			
			items.add(createItem(itemsContent[5], R.array.calcu_088_condition_value_5, R.array.calcu_088_condition_view_value_5));
			
			items.add(createItem(itemsContent[6], R.array.calcu_088_condition_value_6, R.array.calcu_088_condition_view_value_6));
		} else {
			for (int i = 0; i < selectedIndexes.length; i++) {
				ConditionItem item = (ConditionItem) items.get(i);
				item.selectedIndex = selectedIndexes[i];
			}
		}
		
		conditionList.setAdapter(new SelectItemListAdapter(this.getActivity(), items));
		
		resultList = (CornerListView) view.findViewById(R.id.lv_result);
		resultList.setAdapter(new CalcuListAdapter(this.getActivity(), createItems(R.array.calcu_088_result_show,false,false)));
		// While selectedIndexes is still null, this call changes nothing, so the result list keeps
		// its resource text.
		updateResults();
		
		conditionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView parent, View view, int position, long id) {
				// The row's own selection is not handled here; the whole list goes to listener
				// with the tapped position.
				listener.onItemSelected(items, position);
			}
		});
		return view;
	}

	@Override
	protected final void updateResults() {
		// No total is computed until selections exist.
		if(selectedIndexes != null) {
			int total = 0;
			for (ConditionItem item : (ArrayList<ConditionItem>) items) {
				total += item.getScore();
			}
			
			String[] descs = resources.getStringArray(R.array.calcu_088_result_show);

			// A total of zero leaves the first result title bare. For example, row scores 2, 1 and
			// 0 append 3.
			if(total > 0) {
				descs[0] = descs[0] + total;
			}
			
			CalcuListAdapter adapter = (CalcuListAdapter) resultList.getAdapter();
			adapter.getItems().get(0).text = descs[0];
			// Needed so the list redraws the replaced text.
			adapter.notifyDataSetChanged();
		}
	}
}
