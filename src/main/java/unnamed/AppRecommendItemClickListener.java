/*
 * Opens the recommended app picked in the activity's list. Items whose type equals MARKET go to
 * the activity's app-detail helper. Any other type, including null, is opened as a URI with a view
 * intent.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.dravonex.medcalcs.activity.MoreAppRecommendActivity;

public final class AppRecommendItemClickListener
		implements AdapterView.OnItemClickListener {

	private MoreAppRecommendActivity act;

	public AppRecommendItemClickListener(MoreAppRecommendActivity activity) {
		this.act = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The click position indexes straight into the activity's app list, so that list must keep
		// the same order as the rows.
		AppRecommendItem item = (AppRecommendItem) MoreAppRecommendActivity.getApps(act).get(position);
		// 打开应用市场
		if (RecommendType.MARKET.equals(item.type)) {
			MoreAppRecommendActivity.openAppDetail(act, item.url);
		} else {
			// 打开网页
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(item.url));
			MoreAppRecommendActivity.getContext(act).startActivity(intent);
		}
	}
}
