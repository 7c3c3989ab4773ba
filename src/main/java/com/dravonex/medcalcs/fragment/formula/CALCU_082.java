/*
 * A single-choice list's selected id picks a stage label, and updateResults appends that label to
 * the first entry of the result array and redraws the result list. onCreateView sets singleChoice
 * and attaches the inherited single-select listener, but it does not compute a result itself, so
 * the result row starts with the text createItems built.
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

public class CALCU_082 extends CalcuBaseFragment {

	private CornerListView conditionListView;
	private CornerListView resultListView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.calcu_082, container, false);

		conditionListView = (CornerListView) view.findViewById(R.id.lv_condition);
		conditionListView.setAdapter(new CalcuListAdapter(getActivity(), createItemsWithValues(R.array.calcu_082_condition_value
				, R.array.calcu_082_condition_show)));

		resultListView = (CornerListView) view.findViewById(R.id.lv_result);
		resultListView.setAdapter(new CalcuListAdapter(getActivity(), createItems(R.array.calcu_082_result_show, false, false)));

		singleChoice = true;
		
		conditionListView.setOnItemClickListener(singleSelectListener);
		
		return view;
	}

	@Override
	protected final void updateResults() {
		// The long id is cast to int so it can drive the switch below.
		int stageId = (int)((CalcuListAdapter)conditionListView.getAdapter()).getSelectedId();
		
		String resultContents[] = this.resources.getStringArray(R.array.calcu_082_result_show);
		
		CalcuListAdapter adapter = (CalcuListAdapter) resultListView.getAdapter();
		List<ResultItem> resultItems = adapter.getItems();
		
		String stage = "";
		// Ids 1 to 3 pick their own labels, while 4 and any other id, such as 0 or a negative one,
		// fall through to result_num_4.
		switch (stageId) {
			case 1: 
				stage = getText(R.string.result_num_1).toString();
				break;
			case 2: 
				stage = getText(R.string.result_num_2).toString();
				break;
			case 3: 
				stage = getText(R.string.result_num_3).toString();
				break;
			case 4: 
			default:
				stage = getText(R.string.result_num_4).toString();
				break;
		}
		// Only the first row is rewritten, and it is always rebuilt from the array's first entry,
		// so repeated selections replace the label rather than pile up.
		resultItems.get(0).text = resultContents[0] + stage;
	
		adapter.notifyDataSetChanged();
	}

}
