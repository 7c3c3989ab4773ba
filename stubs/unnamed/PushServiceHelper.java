package unnamed;

import android.content.Context;

/**
 * Stand-in for the push service's entry point, which is not rebuilt here: startWork records the
 * time of the start, as MainActivity's once-a-day check expects, and connects to nothing.
 */
public final class PushServiceHelper {

	public static void startWork(Context context, int loginType, String apiKey) {
		AppSettings.preferences.edit()
				.putLong("bd_push_last_start_work_time", System.currentTimeMillis()).commit();
	}
}
