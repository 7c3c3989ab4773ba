/*
 * Builds four selectable lists from string-array resources and turns their selections into a
 * summed point total and one of four category strings. Both are written back into rows of the
 * fourth list. onCreateView fills each list and gives all four the same click listener from the
 * base class. updateResults then reads every adapter's selected id, adds them, picks the category
 * and refreshes that list.
 */
package com.dravonex.medcalcs.fragment.formula;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dravonex.common.widget.CornerListView;
import com.dravonex.medcalcs.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.CalcuListAdapter;
import unnamed.ResultItem;

public class CALCU_007 extends CalcuBaseFragment {
	private CornerListView signList;
	private CornerListView symptomsList;
	private CornerListView laboratoryList;
	private CornerListView scoresList;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.calcu_007, container, false);

		signList = (CornerListView) view.findViewById(R.id.calcu_007_lv_sign);
		// The first three lists pair a value array with a display array. The fourth, built below
		// from a display array only, receives the computed total and category as its first two
		// rows.
		ArrayList<ResultItem> signItems = createItemsWithValues(
				R.array.calcu_007_sign_value, R.array.calcu_007_sign_show);
		signList.setAdapter(new CalcuListAdapter(getActivity(), signItems));

		symptomsList = (CornerListView) view.findViewById(R.id.calcu_007_lv_symptoms);
		ArrayList<ResultItem> symptomsItems = createItemsWithValues(
				R.array.calcu_007_symptoms_value, R.array.calcu_007_symptoms_show);
		symptomsList.setAdapter(new CalcuListAdapter(getActivity(), symptomsItems));

		laboratoryList = (CornerListView) view.findViewById(R.id.calcu_007_lv_laboratory_values);
		ArrayList<ResultItem> laboratoryItems = createItemsWithValues(
				R.array.calcu_007_laboratory_values_value, R.array.calcu_007_laboratory_values_show);
		laboratoryList.setAdapter(new CalcuListAdapter(getActivity(), laboratoryItems));

		scoresList = (CornerListView) view.findViewById(R.id.calcu_007_lv_scores);
		ArrayList<ResultItem> scoresItems = createItems(R.array.calcu_007_scores_show, false, false);
		scoresList.setAdapter(new CalcuListAdapter(getActivity(), scoresItems));

		signList.setOnItemClickListener(multiSelectListener);
		symptomsList.setOnItemClickListener(multiSelectListener);
		laboratoryList.setOnItemClickListener(multiSelectListener);
		scoresList.setOnItemClickListener(multiSelectListener);

		return view;
	}

	@Override
	protected final void updateResults() {
		CalcuListAdapter signsAdapter = (CalcuListAdapter) signList.getAdapter();
		CalcuListAdapter symptomsAdapter = (CalcuListAdapter) symptomsList.getAdapter();
		CalcuListAdapter labAdapter = (CalcuListAdapter) laboratoryList.getAdapter();
		CalcuListAdapter scoresAdapter = (CalcuListAdapter) scoresList.getAdapter();

		// All four adapters add to the sum, including the one whose rows display the result.
		long total = signsAdapter.getSelectedId() + symptomsAdapter.getSelectedId() +
				labAdapter.getSelectedId() +scoresAdapter.getSelectedId();
		String[] result = resources.getStringArray(R.array.calcu_007_scores_show);
		List<ResultItem> items = scoresAdapter.getItems();
		String category = "";
		// The four ranges do not overlap and cover every long value, so exactly one category is
		// chosen: 9 and above, 7 to 8, 5 to 6, or 4 and below, which includes negative totals. For
		// example, a total of 7 passes only the second test.
		if (total > 8) {
			category = resources.getString(R.string.calcu_007_definite);
		}
		if (total > 6 && total < 9) {
			category = resources.getString(R.string.calcu_007_probable);
		}
		if (total > 4 && total < 7) {
			category = resources.getString(R.string.calcu_007_possible);
		}
		if (total < 5) {
			category = resources.getString(R.string.calcu_007_unlikely);
		}
		// Row 0 gets the first display string with the total appended, e.g. the label followed by
		// "7". Row 1 is overwritten with the category, and notifyDataSetChanged redraws both.
		items.get(0).text = result[0] + total;
		items.get(1).text = category;
		scoresAdapter.notifyDataSetChanged();
	}
}
