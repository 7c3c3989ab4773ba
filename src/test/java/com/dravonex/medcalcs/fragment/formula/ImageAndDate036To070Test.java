package com.dravonex.medcalcs.fragment.formula;

import static com.dravonex.medcalcs.CalcuTestSupport.open;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;

import com.dravonex.common.widget.TouchViewScroll;
import com.dravonex.medcalcs.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The Ottawa ankle diagram of 055. */
@RunWith(RobolectricTestRunner.class)
public class ImageAndDate036To070Test {

	@Test
	public void ottawaAnkleShowsItsImage() {
		Activity a = open("CALCU_055");
		ViewGroup host = (ViewGroup) a.findViewById(R.id.calcu_055_iv_show);
		assertTrue(host.getChildAt(0) instanceof TouchViewScroll);
	}
}
