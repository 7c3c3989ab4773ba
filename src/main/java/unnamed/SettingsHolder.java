package unnamed;

import android.content.Context;

/**
 * Wraps a FormulaStore built for the given context.
 */
public final class SettingsHolder {

	private Context context;

	public FormulaStore store;

	public SettingsHolder(Context context) {
		this.context = context;
		this.store = new FormulaStore(this.context);
	}
}
