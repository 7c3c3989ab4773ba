/*
 * Holds a FavoriteStore built for a context. getIndex forwards to the store, so "en" gives 1 and
 * anything else gives 0.
 */
package unnamed;

import android.content.Context;

/**
 * Wraps a FavoriteStore. getIndex passes the language straight through.
 */
public final class FavoriteDao {

	private Context context;

	/**
	 * Public, so DetailCollectListener can reach the store directly.
	 */
	public FavoriteStore store;

	public FavoriteDao(Context context) {
		this.context = context;
		this.store = new FavoriteStore(this.context);
	}

	public final int getIndex(String language) {
		return this.store.getIndex(language);
	}
}
