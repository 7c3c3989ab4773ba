package unnamed;

import android.content.Context;

/**
 * Wraps an AssetPaths built for the given context.
 */
public final class SettingsHolder {

	private Context context;

	public AssetPaths store;

	public SettingsHolder(Context context) {
		this.context = context;
		this.store = new AssetPaths(this.context);
	}
}
