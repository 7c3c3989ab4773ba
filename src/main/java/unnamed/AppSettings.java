/*
 * Holds the app's shared preferences in a static field and reads download records. getStore opens
 * the richmedia_downloads preferences, and getDownloadInfo turns the JSON string stored under a
 * url into a DownloadInfo.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app's shared settings; BaseApplication sets preferences before any activity starts.
 */
public class AppSettings {

	/**
	 * Public and static, so it stays null until something assigns it.
	 */
	public static SharedPreferences preferences;

	/**
	 * The store of rich-media download records: one JSON record
	 * {"status", "savePath", "fileName"} per download url.
	 */
	public static SharedPreferences getStore(Context context) {
		return context.getSharedPreferences("richmedia_downloads", Context.MODE_PRIVATE);
	}

	/**
	 * The download record of url, or null when there is none.
	 */
	public static DownloadInfo getDownloadInfo(SharedPreferences store, String url) {
		// A missing key gives null here, and the method then returns null.
		String record = store.getString(url, null);
		if (record == null) {
			return null;
		}
		try {
			JSONObject json = new JSONObject(record);
			DownloadInfo info = new DownloadInfo();
			// A record missing any of the three keys, a status that cannot be read as an int, or a
			// string that is not JSON throws JSONException, and the method then returns null.
			info.status = json.getInt("status");
			info.savePath = json.getString("savePath");
			info.fileName = json.getString("fileName");
			return info;
		} catch (JSONException e) {
			return null;
		}
	}
}
