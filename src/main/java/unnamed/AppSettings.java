package unnamed;

import android.content.SharedPreferences;

/**
 * The app's shared settings; BaseApplication sets preferences before any activity starts.
 */
public class AppSettings {

	public static SharedPreferences preferences;
}
