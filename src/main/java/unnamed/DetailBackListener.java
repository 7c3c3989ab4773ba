/*
 * Click listener for the detail header's back button.
 */
package unnamed;

import android.view.View;

import com.dravonex.medcalcs.activity.DetailActivity;

/**
 * The header's back button: the same as Back on the calculator.
 */
public final class DetailBackListener implements View.OnClickListener {

	private DetailActivity activity;

	public DetailBackListener(DetailActivity theActivity) {
		this.activity = theActivity;
	}

	@Override
	public final void onClick(View v) {
		// Calls onBackPressed rather than finish, so the activity's own back handling runs.
		this.activity.onBackPressed();
	}
}
