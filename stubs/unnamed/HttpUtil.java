/*
 * Ignores the context; timeouts are in milliseconds, and the connection is returned unconnected.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Stand-in for the statistics SDK's network helper: opens plain HttpURLConnections and checks
 * the app's permissions.
 */
public final class HttpUtil {

	public static HttpURLConnection openConnection(Context context, String url,
			int connectTimeout, int readTimeout) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setConnectTimeout(connectTimeout);
		connection.setReadTimeout(readTimeout);
		return connection;
	}

	public static boolean hasPermission(Context context, String permission) {
		return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
	}
}
