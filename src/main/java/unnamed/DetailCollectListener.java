/*
 * Toggles the shown formula in the favourites through DetailActivity's static accessors. It flips
 * the collected flag, writes or deletes the favorite row, stores the flag back, redraws the button
 * and shows a toast.
 */
package unnamed;

import android.view.View;

import com.dravonex.medcalcs.R;
import com.dravonex.medcalcs.activity.DetailActivity;

/**
 * The header's collect button: adds the formula to the favourites or removes it, and says which.
 */
public final class DetailCollectListener implements View.OnClickListener {

	private DetailActivity activity;

	public DetailCollectListener(DetailActivity theActivity) {
		this.activity = theActivity;
	}

	@Override
	public final void onClick(View v) {
		FavoriteStore store = DetailActivity.getFavoriteDao(activity).store;
		CollectionItem formula = DetailActivity.getFormula(activity);
		// The new state is the opposite of the stored one; the store is changed before the flag is
		// saved.
		boolean collected = !DetailActivity.isCollected(activity);
		if (collected) {
			store.addFavorite(formula);
		} else {
			// Removal goes by class name, the column the favorite lookups match on.
			store.removeFavorite(formula.getClass_name());
		}
		DetailActivity.setCollected(activity, collected);
		DetailActivity.refreshCollectButton(activity);
		DetailActivity.showToast(activity, collected ? R.string.collect_added : R.string.collect_removed);
	}
}
