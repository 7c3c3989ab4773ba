package unnamed;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.baidu.android.pushservice.PushService;

/**
 * Stand-in for the push SDK's utilities: logging is on when the "PushService" log tag is
 * loggable at DEBUG, and method intents go to the local PushService stand-in.
 */
public final class PushUtil {

	public static boolean isLoggingEnabled() {
		return Log.isLoggable("PushService", Log.DEBUG);
	}

	public static void sendMethodIntent(Context context, Intent intent) {
		intent.setClass(context, PushService.class);
		context.startService(intent);
	}
}
