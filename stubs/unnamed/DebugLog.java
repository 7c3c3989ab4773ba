package unnamed;

import android.util.Log;

/**
 * Stand-in for the statistics SDK's debug log: writes to logcat under the tag "DebugLog".
 */
public final class DebugLog {

	private static final String TAG = "DebugLog";

	public static void log(String msg) {
		Log.d(TAG, msg);
	}

	public static void log(String tag, String msg) {
		Log.d(TAG, tag + " " + msg);
	}

	public static void log(String tag, Throwable e) {
		Log.d(TAG, tag, e);
	}

	public static void logWarning(String tag, String msg) {
		Log.w(TAG, tag + " " + msg);
	}

	public static void logError(String msg) {
		Log.e(TAG, msg);
	}
}
