/*
 * Base for calculators whose conditions are picked from a separate option list. onAttach requires
 * the host activity to implement OnItemSelectedListener, and subclasses report a tapped condition
 * through listener. The activity passes the confirmed option indexes back with setSelectedIndexes.
 */
package com.dravonex.medcalcs.fragment.formula;

import android.app.Activity;

import java.util.ArrayList;

/**
 * Base of the calculators whose conditions are chosen in a pop-up: a tapped condition goes to the
 * activity, which shows the options and hands the choices back through setSelectedIndexes.
 */
public abstract class CalcuSelBaseFragment extends CalcuBaseFragment {

	/** One chosen option index per condition, null until the pop-up first returns. */
	protected int[] selectedIndexes;

	protected OnItemSelectedListener listener;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Throws ClassCastException if the host activity does not implement the interface.
		listener = (OnItemSelectedListener) activity;
	}

	/**
	 * Keeps the array as given and does not trigger a recompute.
	 */
	public void setSelectedIndexes(int[] selectedIndexes) {
		this.selectedIndexes = selectedIndexes;
	}

	public interface OnItemSelectedListener {
		void onItemSelected(ArrayList items, int selectedIndex);
	}
}
