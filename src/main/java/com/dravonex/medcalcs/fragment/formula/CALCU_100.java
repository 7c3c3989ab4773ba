/*
 * Maps a single-choice selection to a Roman numeral shown in one result line. The condition list
 * is filled from paired value and display arrays, and clicks go through the base class's
 * single-select listener. updateResults reads the adapter's selected id, picks a numeral and
 * appends it to the first result label.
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

public class CALCU_100 extends CalcuBaseFragment {
	
	private CornerListView conditionList;
	private CornerListView resultList;
	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.calcu_100, container, false);

		conditionList = (CornerListView) view.findViewById(R.id.lv_condition);
		conditionList.setAdapter(new CalcuListAdapter(getActivity(),
				createItemsWithValues(R.array.calcu_100_condition_value, R.array.calcu_100_condition_show)));
		
		resultList = (CornerListView) view.findViewById(R.id.lv_result);
		resultList.setAdapter(new CalcuListAdapter(getActivity(), createItems(R.array.calcu_100_result_show, false, false)));

		
		/* 设定这个计算器为单选或多选模式 */
		singleChoice = true;
		
		/* 设定点击选项操作 */
		conditionList.setOnItemClickListener(singleSelectListener);
		
		return view;
	}


	@Override
	protected final void updateResults(){
		
		long selectedIdx = ((CalcuListAdapter)conditionList.getAdapter()).getSelectedId();
		
		String numeral;
		
		// The long id is narrowed to int for the switch. Ids 1 to 3 map to Ⅰ to Ⅲ, and every other
		// id, including 0 or a value above 3, falls to the default and shows Ⅳ.
		switch((int)selectedIdx){
		case 1:
			numeral = "Ⅰ";
			break;
		case 2:
			numeral = "Ⅱ";
			break;
		case 3:
			numeral = "Ⅲ";
			break;
		default:
			numeral = "Ⅳ";
			break;
		}
		
		String[] results = resources.getStringArray(R.array.calcu_100_result_show);
		CalcuListAdapter listAdapter = (CalcuListAdapter)resultList.getAdapter();
		List<ResultItem> listItems = listAdapter.getItems();
		// The prefix is re-read from resources each time, so the row always holds one numeral;
		// choosing id 2 gives the prefix followed by Ⅱ.
		listItems.get(0).text = results[0] + numeral;
		listAdapter.notifyDataSetChanged();
		
	};
	
	
	
	
}
