/*
 * Sums the scores of five selectable conditions and shows the total in the first row of a result
 * list. On first creation it builds the items from string arrays; otherwise it copies
 * selectedIndexes back into the kept list. It then computes once and passes clicks to the
 * base-class listener.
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

public class CALCU_010 extends CalcuSelBaseFragment {

	private CornerListView conditionList;
	private CornerListView resultList;

	ArrayList<ConditionItem> conditions;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.calcu_010, container, false);

		conditionList = (CornerListView) view.findViewById(R.id.lv_condition);
		// Items are built in resource order, with index i pairing title i and the value and
		// view-value arrays numbered i.
		if (selectedIndexes == null) { // first time
			ArrayList<ConditionItem> conditionItems = new ArrayList<>();
			String[] conditionTitles = resources.getStringArray(R.array.calcu_010_condition_content);
			conditionItems.add(createItem(conditionTitles[0], R.array.calcu_010_condition_value_0,
			        R.array.calcu_010_condition_view_value_0));
			conditionItems.add(createItem(conditionTitles[1], R.array.calcu_010_condition_value_1,
			        R.array.calcu_010_condition_view_value_1));
			conditionItems.add(createItem(conditionTitles[2], R.array.calcu_010_condition_value_2,
			        R.array.calcu_010_condition_view_value_2));
			conditionItems.add(createItem(conditionTitles[3], R.array.calcu_010_condition_value_3,
			        R.array.calcu_010_condition_view_value_3));
			conditionItems.add(createItem(conditionTitles[4], R.array.calcu_010_condition_value_4,
					R.array.calcu_010_condition_view_value_4));
			conditions = conditionItems;
		} else {
			// keep the selected state
			for (int i = 0; i < selectedIndexes.length; i++) {
				// Requires conditions from an earlier creation holding at least
				// selectedIndexes.length items.
				ConditionItem condition = conditions.get(i);
				condition.selectedIndex = selectedIndexes[i];
			}
		}
		conditionList.setAdapter(new SelectItemListAdapter(getActivity(), conditions));

		resultList = (CornerListView) view.findViewById(R.id.lv_result);
		ArrayList<ResultItem> resultItems = createItems(R.array.calcu_010_result_show, false, false);
		resultList.setAdapter(new CalcuListAdapter(getActivity(), resultItems));

		updateResults();
		conditionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
				listener.onItemSelected(conditions, position);
			}
		});

		return view;
	}

	@Override
	protected final void updateResults() {
		if (selectedIndexes != null) {
			int total = 0;
			// Every condition counts equally. For example, scores of 1, 0, 2, 0 and 1 give 4.
			for (ConditionItem item : conditions) {
				total += item.getScore();
			}
			String[] result = resources.getStringArray(R.array.calcu_010_result_show);
			// A total of 0 or below leaves the bare label, so the row never shows "0". Any
			// positive total is appended, e.g. the label followed by "4".
			if (total > 0) {
				result[0] += total;
			}
			CalcuListAdapter adapter = (CalcuListAdapter) resultList.getAdapter();
			List<ResultItem> items = adapter.getItems();
			items.get(0).text = result[0];
			adapter.notifyDataSetChanged();
		}
	}
}
