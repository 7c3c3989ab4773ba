/*
 * Finishes the feedback activity passed to the constructor whenever the view this listener is
 * attached to is clicked.
 */
package unnamed;

import android.view.View;

import com.dravonex.medcalcs.activity.MoreFeedbackActivity;

public final class FeedbackBackListener implements View.OnClickListener {

	private MoreFeedbackActivity act;

	public FeedbackBackListener(MoreFeedbackActivity activity) {
		this.act = activity;
	}
	
	@Override
	public final void onClick(View button) {
		this.act.finish();
	}
}
