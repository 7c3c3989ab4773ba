/*
 * Click listener that keeps the app recommendation activity and finishes it on a click.
 */
package unnamed;

import android.view.View;

import com.dravonex.medcalcs.activity.MoreAppRecommendActivity;

/**
 * Back button handler for the app recommendation screen. It only closes the activity.
 */
public final class AppRecommendBackListener implements View.OnClickListener {

	private MoreAppRecommendActivity act;

	public AppRecommendBackListener(MoreAppRecommendActivity activity) {
		this.act = activity;
	}
	
	@Override
	public final void onClick(View button) {
		// The clicked view is not used.
		this.act.finish();
	}
}
