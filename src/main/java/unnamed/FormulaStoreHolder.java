/*
 * Holds a FormulaStore built for a context in a public field; the context is kept but is not
 * otherwise used here.
 */
package unnamed;

import android.content.Context;

/**
 * Wraps a FormulaStore built for the given context.
 */
public final class FormulaStoreHolder {

	private Context context;

	public FormulaStore store;

	public FormulaStoreHolder(Context context) {
		this.context = context;
		this.store = new FormulaStore(this.context);
	}
}
