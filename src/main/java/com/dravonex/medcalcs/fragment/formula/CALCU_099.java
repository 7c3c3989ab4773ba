/*
 * Shows one result line from a single-choice list: the condition list is filled from paired value
 * and display arrays, and clicks go to the base class's single-select listener. updateResults
 * reads the selected id from the condition adapter and appends it as text to the first result
 * label.
 */
package com.dravonex.medcalcs.fragment.formula;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dravonex.common.widget.CornerListView;
import com.dravonex.medcalcs.R;

import java.util.List;

import unnamed.CalcuListAdapter;
import unnamed.ResultItem;

public class CALCU_099 extends CalcuBaseFragment {
	
	private CornerListView conditionList;
	private CornerListView resultList;
	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.calcu_099, container, false);

		conditionList = (CornerListView) view.findViewById(R.id.lv_condition);
		conditionList.setAdapter(new CalcuListAdapter(getActivity(),
				createItemsWithValues(R.array.calcu_099_condition_value, R.array.calcu_099_condition_show)));
		
		resultList = (CornerListView) view.findViewById(R.id.lv_result);
		resultList.setAdapter(new CalcuListAdapter(getActivity(), createItems(R.array.calcu_099_result_show, false, false)));

		
		/* 设定这个计算器为单选或多选模式 */
		singleChoice = true;
		
		/* 设定点击选项操作 */
		conditionList.setOnItemClickListener(singleSelectListener);
		
		return view;
	}


	@Override
	protected final void updateResults(){
		
		long selectedIdx = ((CalcuListAdapter)conditionList.getAdapter()).getSelectedId();
		String shownValue = String.valueOf(selectedIdx);
		// Id 6 is the one case not shown as its number; the label gets the literal text instead of
		// 6.
		if(selectedIdx == 6){
			shownValue = "*5";
		}
		// The label is rebuilt from the resource prefix on each call, so a new selection replaces
		// the old value rather than being appended; for id 3 the row reads the prefix followed by
		// 3.
		String[] results = resources.getStringArray(R.array.calcu_099_result_show);
		CalcuListAdapter listAdapter = (CalcuListAdapter)resultList.getAdapter();
		List<ResultItem> listItems = listAdapter.getItems();
		listItems.get(0).text = results[0] + shownValue;
		// Setting a ResultItem's text does not redraw the row; notifying the adapter makes the
		// list re-read its items.
		listAdapter.notifyDataSetChanged();
	};
	
	
	
	
}
