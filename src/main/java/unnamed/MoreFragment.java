/*
 * Builds the More tab from the f_tab_more layout as two lists: a one-row top list whose adapter
 * gets the default-units label, and a menu list filled from the more_menu_options array. Clicks on
 * the top list go to a SelectionResetListener, and clicks on the menu go to a
 * MoreMenuClickListener; both are given this fragment.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.dravonex.medcalcs.R;

/**
 * The More tab: the default-units switch on top, the menu of the More screens below.
 */
public class MoreFragment extends BaseFragment {

	ListView topListView;
	ListView listView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.f_tab_more, container, false);
		topListView = (ListView) view.findViewById(R.id.more_lv_top);
		topListView.setAdapter(new MoreTopListAdapter(getActivity(),
				new String[] { getString(R.string.more_default_units) }));
		topListView.setOnItemClickListener(new SelectionResetListener(this));

		listView = (ListView) view.findViewById(R.id.more_lv_menu);
		listView.setAdapter(new MoreListAdapter(getActivity(), getResources().getStringArray(R.array.more_menu_options)));
		listView.setOnItemClickListener(new MoreMenuClickListener(this));
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Set on every resume, not once in onCreateView, so the header shows this tab's title each
		// time it returns.
		setHeaderTitle(R.string.tab_more);
	}
}
