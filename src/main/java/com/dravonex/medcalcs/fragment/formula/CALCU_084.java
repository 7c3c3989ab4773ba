/*
 * A single-choice list's selected id picks one of five labels, result_char_1 to result_char_5, and
 * updateResults appends that label to the first result text before redrawing the result list.
 * onCreateView wires the lists and the inherited single-select listener without computing a
 * result, so the row first shows what createItems built.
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

public class CALCU_084 extends CalcuBaseFragment {
	private CornerListView conditionListView;
	private CornerListView resultListView;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.calcu_084, container, false);
		conditionListView = (CornerListView) view.findViewById(R.id.lv_condition);
		conditionListView.setAdapter(new CalcuListAdapter(getActivity(), createItemsWithValues(R.array.calcu_084_condition_value
			, R.array.calcu_084_condition_show)));
		resultListView = (CornerListView) view.findViewById(R.id.lv_result);
		resultListView.setAdapter(new CalcuListAdapter(getActivity(), createItems(R.array.calcu_084_result_show, false, false)));
		singleChoice = true;
		conditionListView.setOnItemClickListener(singleSelectListener);
		
		return view;
	}
	
	@Override
	protected final void updateResults() {
		// The long id is cast to int so it can drive the switch.
		int gradeId = (int)((CalcuListAdapter)conditionListView.getAdapter()).getSelectedId();
		
		String resultContents[] = this.resources.getStringArray(R.array.calcu_084_result_show);
		
		CalcuListAdapter adapter = (CalcuListAdapter) resultListView.getAdapter();
		List<ResultItem> resultItems = adapter.getItems();
		
		String grade = "";
		// Ids 1 to 4 pick their own labels, while 5 and every other id, such as 0 or 6, land on
		// result_char_5.
		switch (gradeId) {
		case 1:
			grade = getText(R.string.result_char_1).toString();
			break;
		case 2:
			grade = getText(R.string.result_char_2).toString();
			break;
		case 3:
			grade = getText(R.string.result_char_3).toString();
			break;
		case 4:
			grade = getText(R.string.result_char_4).toString();
			break;
		case 5:
		default:
			grade = getText(R.string.result_char_5).toString();
			break;
		}
		// The row is rebuilt from the array's first entry each time, so a new selection replaces
		// the previous label instead of adding to it.
		resultItems.get(0).text = resultContents[0] + grade;
		adapter.notifyDataSetChanged();
	}

}
