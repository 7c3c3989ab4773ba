package unnamed;

import android.content.Context;

import java.util.List;

/**
 * Returns result items for a key through its FormulaStore.
 */
public final class ValuesHolder {
	private Context context;

	public FormulaStore store;

	public ValuesHolder(Context context) {
		this.context = context;
		this.store = new FormulaStore(this.context);
		new FavoriteStore(this.context);
	}

	public final List<ResultItem> getValues(String key) {
		return this.store.getValues(key);
	}
}
