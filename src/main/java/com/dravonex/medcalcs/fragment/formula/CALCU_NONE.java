/*
 * Shown in place of a calculator whose formula class does not load. newInstance keeps the
 * formula's Chinese name, and onCreateView formats the calcu_none message around that name in a
 * padded text view.
 */
package com.dravonex.medcalcs.fragment.formula;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dravonex.medcalcs.R;

import unnamed.AdUtil;
import unnamed.CollectionItem;

/**
 * Shown when the formula's class does not load: says that this calculator is not available.
 */
public class CALCU_NONE extends CalcuBaseFragment {

	/**
	 * Stays empty when the formula has no Chinese name, so the message is formatted with an empty
	 * name rather than null.
	 */
	private String name = "";

	public static CALCU_NONE newInstance(CollectionItem formula) {
		CALCU_NONE fragment = new CALCU_NONE();
		if (formula.getName_cn() != null) {
			fragment.name = formula.getName_cn();
		}
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		TextView textView = new TextView(getActivity());
		textView.setPadding(20, 20, 20, 20);
		// resources is set in onAttach, which the fragment lifecycle runs before onCreateView; the
		// formatted text is turned into styled text by AdUtil.toSpanned.
		textView.setText(AdUtil.toSpanned(String.format(resources.getString(R.string.calcu_none), name)));
		return textView;
	}

	/**
	 * Nothing to recompute, since this fragment has no inputs.
	 */
	@Override
	protected final void updateResults() {
	}
}
