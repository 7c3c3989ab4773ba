/*
 * Click listener that keeps the about activity and finishes it on a click.
 */
package unnamed;

import android.view.View;

import com.dravonex.medcalcs.activity.MoreAboutUsActivity;

/**
 * Back button handler for the about screen. It only closes the activity.
 */
public final class MoreAboutUsBackListener implements View.OnClickListener {

	private MoreAboutUsActivity act;

	public MoreAboutUsBackListener(MoreAboutUsActivity activity) {
		this.act = activity;
	}
	
	@Override
	public final void onClick(View button) {
		// The clicked view is not used.
		this.act.finish();
	}
}
