/*
 * Scores a six-question checklist and shows the total with a percentage band. The base class keeps
 * selectedIndexes; while it is null, onCreateView builds the six ConditionItems from content and
 * value arrays. Otherwise the stored indexes are copied back onto the existing items by position.
 * A click hands the whole item list and the clicked position to the base class's listener.
 * updateResults sums each item's score and writes the total and its band into two result rows.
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

public class CALCU_102 extends CalcuSelBaseFragment {
	
	private CornerListView conditionList;
	private CornerListView resultList;
	
	/**
	 * Holds the six ConditionItems in content-array order. The same index lines up with
	 * selectedIndexes when selections are restored.
	 */
	ArrayList conditionItems;
	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.calcu_102, container, false);

		conditionList = (CornerListView) view.findViewById(R.id.lv_condition);
		
		/* 如果selectedIndexes为null，说明是第一次创建列表，需给列表填写内容 */
		if (selectedIndexes == null) {
			
			ArrayList items = new ArrayList();

			String[] contents = resources.getStringArray(R.array.calcu_102_condition_content);
			items.add(createItem(contents[0], R.array.calcu_102_condition_value_0, R.array.calcu_102_condition_view_value_0));
			items.add(createItem(contents[1], R.array.calcu_102_condition_value_1, R.array.calcu_102_condition_view_value_1));
			items.add(createItem(contents[2], R.array.calcu_102_condition_value_2, R.array.calcu_102_condition_view_value_2));
			items.add(createItem(contents[3], R.array.calcu_102_condition_value_3, R.array.calcu_102_condition_view_value_3));
			items.add(createItem(contents[4], R.array.calcu_102_condition_value_4, R.array.calcu_102_condition_view_value_4));
			items.add(createItem(contents[5], R.array.calcu_102_condition_value_5, R.array.calcu_102_condition_view_value_5));
			conditionItems = items;
			
		/* 否则用selectedIndexes填写已经选定的内容 */
		} else {
			
			// Restores selections by position, so selectedIndexes must have no more entries than
			// conditionItems.
			for (int i = 0; i < selectedIndexes.length; i++ ) {
				((ConditionItem)conditionItems.get(i)).selectedIndex = selectedIndexes[i];
			}
			
		}
		
		/* 给列表设置adapter */
		conditionList.setAdapter(new SelectItemListAdapter(getActivity(), conditionItems));
		
		resultList = (CornerListView) view.findViewById(R.id.lv_result);
		resultList.setAdapter(new CalcuListAdapter(getActivity(), createItems(R.array.calcu_102_result_show, false, false)));
		
		// Called once here so that stored selections show a score at once. On first creation it
		// returns early because selectedIndexes is still null.
		updateResults();
		
		
		/* 设定点击选项操作 */
		conditionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				
				listener.onItemSelected(conditionItems, position);
			}
		});
		
		return view;
	}

	
	
	@Override
	protected final void updateResults(){
		
		if (selectedIndexes == null) { return; }
		
		int score = 0;

		for (ConditionItem item : (ArrayList<ConditionItem>)conditionItems) {

			score += item.getScore();
		}
		
		// Bands by integer total: 0 or less gives 100%, 1–2 gives 45%, 3–4 gives 36%, 5–6 gives
		// 15%, 7–8 gives 3%, and 9 or more gives 0%. A total of 4 therefore shows 36%.
		String percentage = score <= 0 ? "100%" : 0 < score && score <= 2 ? "45%" : 3 <= score && score <= 4 ? "36%" : 
			5 <= score && score <= 6 ? "15%" : 7 <= score && score <= 8 ? "3%" : "0%";

		String[] results = resources.getStringArray(R.array.calcu_102_result_show);
		// The resource strings are prefixes. The score is appended to the first and the band to
		// the second before they are copied into the result rows.
		results[0] = results[0] + score;
		results[1] = results[1] + percentage;
		CalcuListAdapter listAdapter = (CalcuListAdapter)resultList.getAdapter();
		List<ResultItem> listItems = listAdapter.getItems();
		listItems.get(0).text = results[0];
		listItems.get(1).text = results[1];
		listAdapter.notifyDataSetChanged();
		

	};
	
	
	

	
	
}
