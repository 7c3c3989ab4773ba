/*
 * Routes clicks on the fragment's menu by row position. Position 0 starts CheckNewVersionService
 * with is_manual set to true. Positions 1 to 3 open the app-recommend, feedback and about
 * activities. Position 4 opens WebViewActivity with the help title and URL taken from string
 * resources. After every click, including positions outside 0 to 4, the fragment's topListView
 * selection goes back to row 0.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.dravonex.medcalcs.R;
import com.dravonex.medcalcs.activity.MoreAboutUsActivity;
import com.dravonex.medcalcs.activity.MoreAppRecommendActivity;
import com.dravonex.medcalcs.activity.MoreFeedbackActivity;
import com.dravonex.medcalcs.activity.WebViewActivity;
import com.dravonex.medcalcs.service.CheckNewVersionService;

/**
 * 更多页点击菜单事件代理
 * 
 */
final class MoreMenuClickListener implements AdapterView.OnItemClickListener {

	private MoreFragment fragment;

	MoreMenuClickListener(MoreFragment fragment) {
		this.fragment = fragment;
	}

	public final void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent;
		Bundle bundle;
		switch (position) {
		case 0:
			intent = new Intent(fragment.getActivity(),
					CheckNewVersionService.class);
			bundle = new Bundle();
			bundle.putBoolean("is_manual", true);
			intent.putExtras(bundle);
			// A Fragment has no startService method of its own, so the service is started through
			// the hosting activity.
			fragment.getActivity().startService(intent);
			break;
		case 1:
			intent = new Intent(fragment.getActivity(),
					MoreAppRecommendActivity.class);
			// Each activity is started through the fragment with request code 1, so any result is
			// delivered to the fragment's onActivityResult.
			fragment.startActivityForResult(intent, 1);
			break;
		case 2:
			intent = new Intent(fragment.getActivity(),
					MoreFeedbackActivity.class);
			fragment.startActivityForResult(intent, 1);
			break;
		case 3:
			intent = new Intent(fragment.getActivity(),
					MoreAboutUsActivity.class);
			fragment.startActivityForResult(intent, 1);
			break;
		case 4:
			intent = new Intent(fragment.getActivity(), WebViewActivity.class);
			bundle = new Bundle();
			bundle.putString("title", fragment.getResources().getString(
					R.string.header_title_tv_more_help));
			bundle.putString("path", fragment.getResources().getString(
					R.string.more_help_url));
			intent.putExtras(bundle);
			fragment.startActivityForResult(intent, 1);
		}

		fragment.topListView.setSelection(0);
	}
}
