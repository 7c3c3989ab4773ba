/*
 * Shows the favourites tab. onCreateView builds the list with an adapter that has no items yet.
 * onResume reads the favourite rows from FavoriteStore, hands them to the adapter and redraws the
 * list. A tap opens the formula's calculator through FormulaFragment.detailIntent, taking the row
 * from the same list the adapter shows.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dravonex.medcalcs.R;

import java.util.List;

/**
 * The favourites tab. It reads the favourites again each time it shows, so one added or removed
 * in a calculator shows at once.
 */
public class FavoritesFragment extends BaseFragment implements AdapterView.OnItemClickListener {

	private FavoriteStore store;
	private List<CollectionItem> favorites;
	private CollectionListAdapter adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ListView listView = (ListView) inflater.inflate(R.layout.f_tab_collection, container, false);
		store = new FavoriteStore(getActivity());
		// Starts with no items; onResume, which the lifecycle always runs after view creation,
		// gives it the list.
		adapter = new CollectionListAdapter(getActivity(), null);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		return listView;
	}

	@Override
	public void onResume() {
		super.onResume();
		setHeaderTitle(R.string.tab_favorites);
		// Read again on every resume, so changes made on other screens appear when the tab
		// returns.
		favorites = store.getFavorites();
		adapter.setItems(favorites);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// favorites is the list from the last onResume, which is also what the adapter shows, so
		// the positions match.
		startActivity(FormulaFragment.detailIntent(this, favorites.get(position)));
	}
}
