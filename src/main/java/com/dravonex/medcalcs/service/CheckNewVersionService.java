/*
 * Runs one version check per start command. With no network it goes straight to result handling
 * with null; otherwise an AsyncTask fetches check_version_url and parses the reply as JSON.
 * onPostExecute compares version_code with the installed version code; when the server's code is
 * higher it toasts and opens download_url. Failure and being up to date are reported only for a
 * manual check. Every path ends with stopSelf for that command's startId.
 */
package com.dravonex.medcalcs.service;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.IBinder;
import android.widget.Toast;

import com.dravonex.medcalcs.R;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AndroidUtils;
import unnamed.HttpUtils;

/**
 * Asks the update server for the newest version ({"version_code", "version_name", "download_url"})
 * in the background. A newer version is named and its download address opened; a manual check
 * (extra is_manual) also says that the app is up to date, or that the check failed. Each check
 * stops the service when it ends.
 */
public class CheckNewVersionService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		// Started only, never bound.
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A null intent counts as an automatic check.
		boolean isManual = intent != null && intent.getBooleanExtra("is_manual", false);
		CheckVersionTask task = new CheckVersionTask(this, isManual, startId);
		// 没有网络连接
		if (AndroidUtils.getNetworkType(this) == 0) {
			// Called directly on the thread running onStartCommand, so the result is handled
			// exactly as after a failed fetch, including stopSelf.
			task.onPostExecute(null);
		} else {
			task.execute(getString(R.string.check_version_url));
		}
		// The check is not restarted if the process is killed while it runs.
		return START_NOT_STICKY;
	}

	/**
	 * Holds the service in a field, because a static nested class has no outer instance.
	 */
	private static final class CheckVersionTask extends AsyncTask<String, Void, JSONObject> {

		private CheckNewVersionService service;
		private boolean isManual;
		private int startId;

		CheckVersionTask(CheckNewVersionService service, boolean isManual, int startId) {
			this.service = service;
			this.isManual = isManual;
			this.startId = startId;
		}

		@Override
		protected JSONObject doInBackground(String... urls) {
			// Runs on a background thread. A null reply, or a reply that is not a JSON object,
			// gives null, which onPostExecute treats as a failed check.
			String reply = HttpUtils.doGet(urls[0], null);
			try {
				return reply == null ? null : new JSONObject(reply);
			} catch (JSONException e) {
				return null;
			}
		}

		@Override
		protected void onPostExecute(JSONObject version) {
			if (version == null) {
				if (isManual) {
					showToast(service.getString(R.string.check_version_failed));
				}
			} else if (version.optInt("version_code") > AndroidUtils.getVersionCode(service)) {
				showToast(service.getString(R.string.check_version_new, version.optString("version_name")));
				Intent download = new Intent(Intent.ACTION_VIEW, Uri.parse(version.optString("download_url")));
				// Needed because the activity is started from a service and not from an activity.
				download.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				service.startActivity(download);
			} else if (isManual) {
				showToast(service.getString(R.string.check_version_latest));
			}
			// stopSelf(startId) stops the service only if no later start command has arrived, so
			// overlapping checks keep it running until the last one ends.
			service.stopSelf(startId);
		}

		private void showToast(String text) {
			Toast.makeText(service, text, Toast.LENGTH_LONG).show();
		}
	}
}
