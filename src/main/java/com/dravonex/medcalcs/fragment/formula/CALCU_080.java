/*
 * Westley croup score. One list shows five condition items, each built with its own value and
 * display arrays, and a second list shows six result rows. Tapping a condition passes the list and
 * position to the inherited listener, and updateResults sums each item's score, picks one of four
 * bands and rewrites the result rows in place. The inherited selectedIndexes decides the setup
 * path: when it is null, fresh items are built; otherwise the held conditions are reused and the
 * saved selections reapplied.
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

/** Westley croup score */
public class CALCU_080 extends CalcuSelBaseFragment {

	private CornerListView conditionListView;
	private CornerListView resultListView;

	/**
	 * This field is kept across view recreation, and both the restore branch and the click
	 * listener read it.
	 */
	ArrayList<ConditionItem> conditions;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.calcu_080, container, false);
		conditionListView = (CornerListView) view.findViewById(R.id.lv_condition);
		if (this.selectedIndexes == null) {
			// This local shadows the field until it is assigned at the end of the branch, and the
			// click listener reads the field, not this local.
			ArrayList<ConditionItem> conditions = new ArrayList<ConditionItem>();
			//条件
			String contents[] = this.resources.getStringArray(R.array.calcu_080_condition_content);
			// Item i takes contents[i] plus the value and view arrays with suffix i, so the
			// content array needs at least five entries.
			conditions.add(createItem(contents[0], R.array.calcu_080_condition_value_0, R.array.calcu_080_condition_view_value_0));
			conditions.add(createItem(contents[1], R.array.calcu_080_condition_value_1, R.array.calcu_080_condition_view_value_1));
			conditions.add(createItem(contents[2], R.array.calcu_080_condition_value_2, R.array.calcu_080_condition_view_value_2));
			conditions.add(createItem(contents[3], R.array.calcu_080_condition_value_3, R.array.calcu_080_condition_view_value_3));
			conditions.add(createItem(contents[4], R.array.calcu_080_condition_value_4, R.array.calcu_080_condition_view_value_4));
			this.conditions = conditions;
		} else {
			// Saved choices are reapplied by position, so selectedIndexes must not be longer than
			// the conditions list, or get(i) throws.
			for (int i = 0; i < selectedIndexes.length; i++) {
				conditions.get(i).selectedIndex = selectedIndexes[i];
			}
		}
		conditionListView.setAdapter(new SelectItemListAdapter(getActivity(), this.conditions));

		resultListView = (CornerListView) view.findViewById(R.id.lv_result);
		resultListView.setAdapter(new CalcuListAdapter(getActivity(), createItems(R.array.calcu_080_result_show, false, false)));
		updateResults();
		conditionListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				listener.onItemSelected(conditions, position);
			}
		});
		return view;
	}


	@Override
	protected final void updateResults() {
		// No result is computed until selectedIndexes exists, and until then the rows keep the
		// text createItems gave them.
		if(null != this.selectedIndexes){ 
			int score = 0;
			for (ConditionItem ci : conditions) {
				score += ci.getScore();
			}

			// The label string and the integer total are joined directly, with no separator added.
			String resultScore = getText(R.string.calcu_080_result_westley_croup_score).toString() + score;
			String remember_str = getText(R.string.calcu_080_result_remember).toString();
			String remember_1 = getText(R.string.calcu_080_result_remember_content_1).toString();
			String remember_2 = getText(R.string.calcu_080_result_remember_content_2).toString();
			String remember_3 = getText(R.string.calcu_080_result_remember_content_3).toString();
			String result = "";
			// The bands by total are 12 or more, 6 to 11, 3 to 5, and 2 or less, which also takes
			// zero and negative totals. E.g. a total of 7 fails the first test and gets result_2.
			if (score > 11) {
				result = getText(R.string.calcu_080_result_1).toString();
			} else if (score < 12 && score > 5) {
				result = getText(R.string.calcu_080_result_2).toString();
			} else if (score < 6 && score > 2) {
				result = getText(R.string.calcu_080_result_3).toString();
			} else if (score < 3) {
				result = getText(R.string.calcu_080_result_4).toString();
			}
			// The result rows are written into the adapter's own items by index, so the result
			// array must give at least six rows, and notifyDataSetChanged then redraws them.
			CalcuListAdapter adapter = (CalcuListAdapter)resultListView.getAdapter();
			List<ResultItem> resultItems = adapter.getItems();
			resultItems.get(0).text = resultScore;
			resultItems.get(1).text = result;
			resultItems.get(2).text = remember_str;
			resultItems.get(3).text = remember_1;
			resultItems.get(4).text = remember_2;
			resultItems.get(5).text = remember_3;
			adapter.notifyDataSetChanged();
		}
	}


}
