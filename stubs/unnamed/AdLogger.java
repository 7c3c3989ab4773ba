package unnamed;

import android.util.Log;

/**
 * Stand-in for the push SDK's logger: writes to logcat under the caller's tag.
 */
public final class AdLogger {

	public static void logInfo(String tag, String msg) {
		Log.i(tag, msg);
	}

	public static void logError(String tag, String msg) {
		Log.e(tag, msg);
	}

	public static void logException(String tag, String msg, Throwable e) {
		Log.w(tag, msg, e);
	}
}
