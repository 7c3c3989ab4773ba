package unnamed;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the page statistics service, which is not rebuilt here: it only logs each page's
 * resume and pause.
 */
public final class PageStatistics {

	public static void onResume(Context context) {
		Log.d("PageStatistics", "resume " + context.getClass().getName());
	}

	public static void onPause(Context context) {
		Log.d("PageStatistics", "pause " + context.getClass().getName());
	}
}
