/*
 * A ViewFactory for recommended app rows. createView inflates the row layout, and bindView fills
 * the row's name and description from an AppRecommendItem.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dravonex.medcalcs.R;

/**
 * Rows of the recommended apps list: each shows the app's name and description.
 */
public final class AppItemFactory implements ViewFactory {

	/**
	 * The context is not kept.
	 */
	public AppItemFactory(Context context) {
	}

	@Override
	public View createView(LayoutInflater inflater, int position, Object obj) {
		// Inflated without a parent; the position and the object are not used here.
		return inflater.inflate(R.layout.more_app_recommend_lv_item, null);
	}

	@Override
	public void bindView(View view, int position, Object obj) {
		// The object must be an AppRecommendItem, or the cast throws.
		AppRecommendItem app = (AppRecommendItem) obj;
		((TextView) view.findViewById(R.id.app_recommend_tv_name)).setText(app.name);
		((TextView) view.findViewById(R.id.app_recommend_tv_description)).setText(app.description);
	}
}
