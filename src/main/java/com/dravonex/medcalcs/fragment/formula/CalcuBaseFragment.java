/*
 * Shared base of the calculator fragments. onAttach stores the activity's resources, and
 * subclasses then build their rows from resource arrays with createItems, createItemsWithValues or
 * createItem. Subclasses attach singleSelectListener or multiSelectListener to their lists. A tap
 * runs select, which updates the rows' stateOn flags, sums the values of the rows that are on,
 * stores that sum on the list's CalcuListAdapter, redraws the list and finally calls the
 * subclass's updateResults.
 */
package com.dravonex.medcalcs.fragment.formula;

import android.app.Activity;
import android.content.res.Resources;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;
import java.util.List;

import unnamed.CalcuListAdapter;
import unnamed.ConditionItem;
import unnamed.ResultItem;

/**
 * Base of every calculator: DetailActivity creates one by its class name. The two list listeners
 * mark the tapped rows, hand the chosen value (single) or the sum of the chosen values (multi) to
 * the list's adapter and recompute.
 */
public abstract class CalcuBaseFragment extends Fragment {

	/**
	 * Set in onAttach; the create helpers read it, so they must not run before the fragment is
	 * attached.
	 */
	protected Resources resources;

	/** Makes multiSelectListener keep one row on at a time. */
	protected boolean singleChoice = false;

	/**
	 * Always turns the tapped row on and every other row off.
	 */
	protected AdapterView.OnItemClickListener singleSelectListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			select(parent, position, true);
		}
	};

	/**
	 * Toggles the tapped row and leaves the other rows alone, unless singleChoice is set, in which
	 * case it acts like singleSelectListener.
	 */
	protected AdapterView.OnItemClickListener multiSelectListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			select(parent, position, singleChoice);
		}
	};

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		resources = activity.getResources();
	}

	/**
	 * The list's adapter must be a CalcuListAdapter, or the cast throws. Example in multi mode:
	 * rows have values 2, 3 and 5, and only the second is on; tapping the third turns it on, so
	 * the sum is 3 + 5 = 8.
	 */
	private void select(AdapterView<?> parent, int position, boolean single) {
		CalcuListAdapter adapter = (CalcuListAdapter) parent.getAdapter();
		List<ResultItem> items = adapter.getItems();
		long sum = 0;
		for (int i = 0; i < items.size(); i++) {
			ResultItem item = items.get(i);
			if (i == position) {
				// In single mode the tapped row is always on, so tapping it again does not clear
				// it; in multi mode the tap flips it.
				item.stateOn = single || !item.stateOn;
			} else if (single) {
				item.stateOn = false;
			}
			if (item.stateOn) {
				sum += item.value;
			}
		}
		// The adapter gets the sum even when no row is on, in which case it is 0.
		adapter.setSelectedId(sum);
		adapter.notifyDataSetChanged();
		// Runs last, so the subclass recomputes from the rows and the sum as they now stand.
		updateResults();
	}

	/**
	 * scores and options come from two separate arrays, and their lengths are not compared here.
	 */
	protected ConditionItem createItem(String title, int valueArrayId, int optionArrayId) {
		ConditionItem item = new ConditionItem();
		item.title = title;
		item.scores = resources.getIntArray(valueArrayId);
		item.options = resources.getStringArray(optionArrayId);
		return item;
	}

	/**
	 * Makes one row per string of the array, all with the same visibility and on state.
	 */
	protected ArrayList<ResultItem> createItems(int showArrayId, boolean stateVisible, boolean stateOn) {
		ArrayList<ResultItem> items = new ArrayList<ResultItem>();
		for (String text : resources.getStringArray(showArrayId)) {
			ResultItem item = new ResultItem();
			item.text = text;
			item.stateVisible = stateVisible;
			item.stateOn = stateOn;
			items.add(item);
		}
		return items;
	}

	/**
	 * Rows start visible and off. The value array needs at least as many entries as the text
	 * array, or values[i] throws; extra values are ignored.
	 */
	protected ArrayList<ResultItem> createItemsWithValues(int valueArrayId, int showArrayId) {
		ArrayList<ResultItem> items = createItems(showArrayId, true, false);
		int[] values = resources.getIntArray(valueArrayId);
		for (int i = 0; i < items.size(); i++) {
			items.get(i).value = values[i];
		}
		return items;
	}

	/**
	 * Called by select after every tap.
	 */
	protected abstract void updateResults();
}
