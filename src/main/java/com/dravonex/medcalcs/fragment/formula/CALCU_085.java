/*
 * The selected id from the condition list is scaled down by ten and shown as a percentage after
 * the first result text. updateResults rebuilds that row from the result array on each call and
 * redraws the result list. onCreateView only wires the lists and listener and shows no value until
 * a selection triggers an update.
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

public class CALCU_085 extends CalcuBaseFragment {

	private CornerListView conditionListView;
	private CornerListView resultListView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.calcu_085, container, false);

		conditionListView = (CornerListView) view.findViewById(R.id.lv_condition);
		conditionListView.setAdapter(new CalcuListAdapter(getActivity(), createItemsWithValues(R.array.calcu_085_condition_value
			, R.array.calcu_085_condition_show)));

		resultListView = (CornerListView) view.findViewById(R.id.lv_result);
		resultListView.setAdapter(new CalcuListAdapter( getActivity(), createItems(R.array.calcu_085_result_show, false, false)));

		singleChoice = true;
		conditionListView.setOnItemClickListener(multiSelectListener);

		return view;
	}

	@Override
	protected final void updateResults() {
		String resultContents[] = this.resources.getStringArray(R.array.calcu_085_result_show);
		CalcuListAdapter adapter = (CalcuListAdapter) resultListView.getAdapter();
		List<ResultItem> resultItems = adapter.getItems();

		String unit = getText(R.string.unit_percent).toString();
		long gradeClassify = ((CalcuListAdapter) conditionListView.getAdapter()).getSelectedId();
		// selected value is kept in tenths of a percent
		float grade = (float)gradeClassify / 10;

		// The percent unit string follows the number directly, with no space added here.
		resultItems.get(0).text = resultContents[0] + grade + unit;
		adapter.notifyDataSetChanged();
	}

}
