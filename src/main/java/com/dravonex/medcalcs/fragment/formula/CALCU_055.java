/*
 * Shows one bundled image and does no calculation. onCreateView decodes the drawable into a
 * Bitmap, wraps it in a TouchViewScroll and adds that view to the layout's image container.
 * updateResults is left empty because there is nothing to compute.
 */
package com.dravonex.medcalcs.fragment.formula;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.dravonex.common.widget.TouchViewScroll;
import com.dravonex.medcalcs.R;

public class CALCU_055 extends CalcuBaseFragment {

	/**
	 * Only delegates to the base class.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.calcu_055,
				container, false);
		LinearLayout imageLayout = (LinearLayout) rootView.findViewById(R.id.calcu_055_iv_show);
		Bitmap bitmap = BitmapFactory.decodeResource(getResources(),R.drawable.calcu_055); 
		TouchViewScroll touchView=new TouchViewScroll(getActivity(), bitmap, null);           
		imageLayout.addView(touchView);
		return rootView;
	}
	@Override
	protected final void updateResults() {
	}

}
