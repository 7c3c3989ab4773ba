/*
 * Shows the options of one condition, picked by selectedIndex from a list of ConditionItem
 * objects, in a ListView built in code. Tapping an option writes its position into that
 * condition's selectedIndex. It then sends the chosen index of every condition to the activity,
 * which onAttach requires to implement OnCalcuSelPopFragmentListener.
 */
package com.dravonex.medcalcs.fragment.formula;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;

import unnamed.ConditionItem;
import unnamed.SelectOptionAdapter;

/**
 * Lists the options of one condition; choosing one confirms the choices to the activity.
 */
public class CalcuSelPopFragment extends Fragment {

	/**
	 * Raw list; every element must be a ConditionItem, as the casts assume.
	 */
	private ArrayList items;
	/**
	 * Which condition of items this fragment shows.
	 */
	private int selectedIndex;
	private OnCalcuSelPopFragmentListener popListener;

	/**
	 * The no-argument form gives an empty list, so onCreateView returns an empty list view.
	 */
	public CalcuSelPopFragment() {
		this(new ArrayList(), 0);
	}

	public CalcuSelPopFragment(ArrayList items, int selectedIndex) {
		this.items = items;
		this.selectedIndex = selectedIndex;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		popListener = (OnCalcuSelPopFragmentListener) activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ListView optionList = new ListView(getActivity());
		// An index past the end leaves the list without an adapter or a click listener.
		if (selectedIndex < items.size()) {
			final ConditionItem item = (ConditionItem) items.get(selectedIndex);
			optionList.setAdapter(new SelectOptionAdapter(getActivity(), item));
			optionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// The condition object is the one held in items, so getSelectedIndexes sees
					// the change at once.
					item.selectedIndex = position;
					popListener.onSelectionConfirmed(getSelectedIndexes());
				}
			});
		}
		return optionList;
	}

	/** The chosen option of every condition, in list order. */
	public int[] getSelectedIndexes() {
		// Example: with three conditions where only the second has been chosen, at option 2, the
		// result is [-1, 2, -1].
		int[] indexes = new int[items.size()];
		for (int i = 0; i < indexes.length; i++) {
			indexes[i] = ((ConditionItem) items.get(i)).selectedIndex;
		}
		return indexes;
	}

	public interface OnCalcuSelPopFragmentListener {
		void onSelectionConfirmed(int[] selectedIndexes);
	}
}
