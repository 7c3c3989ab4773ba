package unnamed;

import android.content.Context;

/**
 * Wraps an IndexStore. getIndex passes the language straight through.
 */
public final class IndexHolder {

	private Context context;

	public IndexStore store;

	public IndexHolder(Context context) {
		this.context = context;
		this.store = new IndexStore(this.context);
	}

	public final int getIndex(String language) {
		return this.store.getIndex(language);
	}
}
