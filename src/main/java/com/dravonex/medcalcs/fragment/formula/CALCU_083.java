/*
 * A single-choice list's selected id is shown as a plain number after the first result text, and
 * nothing here maps the id to a label. onCreateView only wires the two lists and the inherited
 * single-select listener, so no result is computed until a selection triggers updateResults.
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

public class CALCU_083 extends CalcuBaseFragment {

	private CornerListView conditionListView;
	private CornerListView resultListView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.calcu_083, container, false);

		conditionListView = (CornerListView) view.findViewById(R.id.lv_condition);
		conditionListView.setAdapter(new CalcuListAdapter(getActivity(), createItemsWithValues(R.array.calcu_083_condition_value
			, R.array.calcu_083_condition_show)));

		resultListView = (CornerListView) view.findViewById(R.id.lv_result);
		resultListView.setAdapter(new CalcuListAdapter(this.getActivity(), createItems(R.array.calcu_083_result_show, false, false)));

		singleChoice = true;
		conditionListView.setOnItemClickListener(singleSelectListener);

		return view;
	}

	@Override
	protected final void updateResults() {
		long gradeClassify = ((CalcuListAdapter) conditionListView.getAdapter()).getSelectedId();
		String resultContents[] = this.resources.getStringArray(R.array.calcu_083_result_show);
		CalcuListAdapter adapter = (CalcuListAdapter) resultListView.getAdapter();
		List<ResultItem> resultItems = adapter.getItems();
		// The long id is appended directly, e.g. id 3 gives the array's first entry followed by
		// "3". Rebuilding from that entry on every call keeps earlier selections from accumulating
		// in the row.
		resultItems.get(0).text = resultContents[0] + gradeClassify;
		adapter.notifyDataSetChanged();
	}

}
