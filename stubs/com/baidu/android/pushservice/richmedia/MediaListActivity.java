package com.baidu.android.pushservice.richmedia;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.widget.RemoteViews;

import com.dravonex.medcalcs.R;

/**
 * Stand-in for the push SDK's rich-media list screen, which is not rebuilt here: it only holds
 * what MediaDownloadListener uses, the NotificationManager and the download progress
 * RemoteViews with the ids of its percent, url, progress bar and icon views.
 */
public class MediaListActivity extends Activity {

	public NotificationManager notificationManager;
	private RemoteViews progressViews;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		progressViews = new RemoteViews(getPackageName(), R.layout.richmedia_download);
	}

	public static RemoteViews getProgressViews(MediaListActivity activity) {
		return activity.progressViews;
	}

	public static int getPercentViewId(MediaListActivity activity) {
		return R.id.richmedia_download_tv_percent;
	}

	public static int getUrlViewId(MediaListActivity activity) {
		return R.id.richmedia_download_tv_url;
	}

	public static int getProgressBarId(MediaListActivity activity) {
		return R.id.richmedia_download_pb;
	}

	public static int getIconViewId(MediaListActivity activity) {
		return R.id.richmedia_download_iv;
	}
}
