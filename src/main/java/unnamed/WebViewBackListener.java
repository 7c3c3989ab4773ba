/*
 * Finishes the WebViewActivity passed to the constructor whenever the view this listener is
 * attached to is clicked.
 */
package unnamed;

import android.view.View;

import com.dravonex.medcalcs.activity.WebViewActivity;

public final class WebViewBackListener implements View.OnClickListener {

	private WebViewActivity act;

	public WebViewBackListener(WebViewActivity activity) {
		this.act = activity;
	}

	@Override
	public final void onClick(View button) {
		this.act.finish();
	}
}
