/*
 * Scores five pick-one conditions and shows the total with a grade of A, B or C plus three related
 * rows. onCreateView either builds the five condition items from string-array resources or, when
 * the base class already holds selected indexes, copies those onto the existing items. Clicks go
 * to the base class listener with the item list and index. updateResults sums the item scores and
 * rewrites the four result rows in place.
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
import java.util.List;

import unnamed.CalcuListAdapter;
import unnamed.ConditionItem;
import unnamed.ResultItem;
import unnamed.SelectItemListAdapter;

/**
 * 五项条件计分，按总分分为 A、B、C 三级
 */
public class CALCU_020 extends CalcuSelBaseFragment {

	private CornerListView conditionListView;
	ArrayList<ConditionItem> conditionItems;

	private CornerListView resultListView;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.calcu_020, container,
				false);

		conditionListView = (CornerListView) rootView
				.findViewById(R.id.calcu_020_lv_condition);
		
		// Items are built only when no selection exists; the else branch relies on conditionItems
		// having been built earlier on this same instance, matched by position to selectedIndexes.
		if (selectedIndexes == null) {
			conditionItems = new ArrayList<ConditionItem>();
			
			String[] titles = resources.getStringArray(R.array.calcu_020_condition_content);
			
			conditionItems.add(createItem(titles[0], R.array.calcu_020_condition_value_0, R.array.calcu_020_condition_view_value_0));
			conditionItems.add(createItem(titles[1], R.array.calcu_020_condition_value_1, R.array.calcu_020_condition_view_value_1));
			conditionItems.add(createItem(titles[2], R.array.calcu_020_condition_value_2, R.array.calcu_020_condition_view_value_2));
			conditionItems.add(createItem(titles[3], R.array.calcu_020_condition_value_3, R.array.calcu_020_condition_view_value_3));
			conditionItems.add(createItem(titles[4], R.array.calcu_020_condition_value_4, R.array.calcu_020_condition_view_value_4));
		} else {
			for (int index = 0; index < selectedIndexes.length; index++) {
				conditionItems.get(index).selectedIndex = selectedIndexes[index];
			}
		}
		
		conditionListView.setAdapter(new SelectItemListAdapter(getActivity(),
				conditionItems));

		resultListView = (CornerListView) rootView
				.findViewById(R.id.calcu_020_lv_result);
		resultListView.setAdapter(new CalcuListAdapter(getActivity(), createItems(R.array.calcu_020_result_show, false, false)));
		updateResults();

		
		conditionListView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView parent, View view,
							int index, long id) {
						listener.onItemSelected(conditionItems, index);
					}

				});

		return rootView;
	}
	
	@Override
	protected final void updateResults() {
		// With no selection yet, the result rows keep the text createItems gave them.
		if (selectedIndexes == null) return;
		int score = 0;
		for (ConditionItem item : conditionItems) {
			score += item.getScore();
		}
		String[] resultShow = resources.getStringArray(R.array.calcu_020_result_show);
		
		// The three ranges do not overlap and together cover every int: below 7 is A, 7 to 9 is B,
		// 10 and up is C. Example: a total of 8 appends 8 and B, replaces row 2 outright with
		// fixed text, and appends 30% to row 3.
		if (score < 7) {
			resultShow[0] += score;
			resultShow[1] += "A";
			resultShow[2] += "15-20 年";
			resultShow[3] += "10%";
		}
		
		if (score > 6 && score < 10) {
			resultShow[0] += score;
			resultShow[1] += "B";
			resultShow[2] = "进行移植评价的适应证";
			resultShow[3] += "30%";
		}
		
		if (score > 9) {
			resultShow[0] += score;
			resultShow[1] += "C";
			resultShow[2] += "1-3 年";
			resultShow[3] += "82%";
		}
		
		// Rows 0 to 3 of the adapter's own items are changed in place and notifyDataSetChanged
		// redraws them, so both the adapter and the label array need at least four entries.
		CalcuListAdapter adapter = (CalcuListAdapter) resultListView.getAdapter();
    	List<ResultItem> items = adapter.getItems();
    	
    	items.get(0).text = resultShow[0];
    	items.get(1).text = resultShow[1];
    	items.get(2).text = resultShow[2];
    	items.get(3).text = resultShow[3];
		adapter.notifyDataSetChanged();
	}
}
