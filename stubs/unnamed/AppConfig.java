package unnamed;

import android.content.Context;

import java.util.ArrayList;

/**
 * Stand-in for the push SDK's configuration: one instance per process holding the apps bound
 * to the push service. Nothing here binds apps, so both lists start empty.
 */
public final class AppConfig {

	private static AppConfig instance;

	public final ArrayList<BoundApp> boundApps = new ArrayList<BoundApp>();
	public final ArrayList<BoundApp> secondaryBoundApps = new ArrayList<BoundApp>();

	public static synchronized AppConfig getInstance(Context context) {
		if (instance == null) {
			instance = new AppConfig();
		}
		return instance;
	}
}
