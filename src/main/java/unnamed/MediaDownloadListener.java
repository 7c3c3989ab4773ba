/*
 * Handles rich-media download events for MediaListActivity through the activity's notification
 * manager, using each download's URL as the notification tag with id 0. Progress events redraw an
 * ongoing notification from the activity's shared progress RemoteViews; completion, failure and
 * cancellation cancel it. On completion, if the stored download record is marked completed, it
 * opens index.html in a folder named after the file minus its extension. A failure shows a centred
 * toast naming the host.
 */
package unnamed;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.widget.Toast;

import com.baidu.android.pushservice.richmedia.MediaListActivity;
import com.baidu.android.pushservice.richmedia.MediaViewActivity;

import java.io.File;

public final class MediaDownloadListener implements DownloadListener {
	
	private MediaListActivity activity;
	
	public MediaDownloadListener(MediaListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onDownloadStarted() {
	}
	
	@Override
	public final void onDownloadComplete(DownloadTask task) {
		String url = task.request.getUrl();
		// The same url tag and id 0 that onDownloadProgress posts under, so this removes that
		// download's progress notification.
		this.activity.notificationManager.cancel(url, 0); // 通知通知管理器删除指定“状态栏进度条”的通知
		
		DownloadInfo info = AppSettings.getDownloadInfo(AppSettings.getStore(this.activity), url);
		if (info != null && info.status == DownloadTask.STATUS_COMPLETED) {
			// savePath "/sdcard/m" with fileName "news.zip" gives "/sdcard/m/news/index.html".
			// fileName must contain a dot; otherwise lastIndexOf returns -1 and substring(0, -1)
			// throws.
			String path = info.savePath + "/"
					+ info.fileName.substring(0, info.fileName.lastIndexOf(".")) + "/index.html";

			Intent intent = new Intent();
			intent.setClass(this.activity, MediaViewActivity.class);
			intent.setData(Uri.fromFile(new File(path)));
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);// 在新任务中启动
			this.activity.startActivity(intent);
		}
	}

	@Override
	public final void onDownloadProgress(DownloadTask task, DownloadProgress progress) {
		String url = task.request.getUrl();
		// No update is posted once current equals total; completion cancels the notification
		// instead.
		if (progress.current != progress.total
				&& MediaListActivity.getProgressViews(this.activity) != null) {
			// 100.0 makes the division floating point: 512 of 2048 bytes gives 25.
			int percent = (int) (progress.current * 100.0 / progress.total);
			MediaListActivity.getProgressViews(this.activity).setTextViewText(MediaListActivity.getPercentViewId(this.activity),
					percent + "%");// 设置下载百分比显示
			MediaListActivity.getProgressViews(this.activity).setTextViewText(MediaListActivity.getUrlViewId(this.activity), url);
			MediaListActivity.getProgressViews(this.activity).setProgressBar(MediaListActivity.getProgressBarId(this.activity), 100,
					percent, false);// 设置progressBar的值
			MediaListActivity.getProgressViews(this.activity).setImageViewResource(MediaListActivity.getIconViewId(this.activity),
					android.R.drawable.stat_sys_download);// 设置notification状态栏图标

			// A new Notification is posted on each progress event and replaces the previous one
			// under the same tag and id.
			Notification notification = new Notification(android.R.drawable.stat_sys_download,
					null, System.currentTimeMillis()); // 定义Notification
			notification.contentView = MediaListActivity.getProgressViews(this.activity);
			notification.contentIntent = PendingIntent.getActivity(this.activity, 0,
					new Intent(), 0);
			notification.flags |= Notification.FLAG_NO_CLEAR;// 表明在点击了通知栏中的"清除通知"后，此通知不清除，
																// 经常与FLAG_ONGOING_EVENT一起使用
			notification.flags |= Notification.FLAG_ONGOING_EVENT;// 将此通知放到通知栏的"Ongoing"即"正在运行"组中
			this.activity.notificationManager.notify(url, 0, notification);
		}
	}

	@Override
	public final void onDownloadFailed(DownloadTask task) {
		String url = task.request.getUrl();
		this.activity.notificationManager.cancel(url, 0);
		
		// getAuthority includes the port when the URL has one, as in host:port.
		String host = Uri.parse(url).getAuthority();
		Toast toast = Toast.makeText(this.activity, "下载富媒体" + host + "失败",
				Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	@Override
	public final void onDownloadCancelled(DownloadTask task) {
		String url = task.request.getUrl();
		this.activity.notificationManager.cancel(url, 0);
	}
}
