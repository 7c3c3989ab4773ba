/*
 * Static helpers for an Android app: reading the active network type, reading the app's own
 * version code and name, unpacking a zip archive from assets or a file path into a directory,
 * hiding the soft keyboard, naming a weekday from a string-array resource, and converting dp to
 * pixels. The methods share no state apart from a log tag, and each takes its Context or views
 * from the caller. Failures in the version lookups and in unzipping are logged and turned into
 * default results rather than thrown.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class AndroidUtils {
	private static String logTag = AndroidUtils.class.getName();

	public static TelephonyManager getTelephonyManager(Context context) {
		return (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
	}

	/**
	 * Mobile is checked before Wi-Fi, so with both connected or connecting the result is 2, not 1.
	 * When neither is connected or connecting, the result is 0.
	 */
	public static int getNetworkType(Context context) {

		final int typeNone = 0;
		final int typeWifi = 1;
		final int typeMobile = 2;

		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		// 无移动网络的设备上getNetworkInfo可能返回null
		NetworkInfo mobileInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		// A missing mobile NetworkInfo gives a null state, which matches neither comparison, so
		// the check falls through to Wi-Fi.
		NetworkInfo.State mobile = mobileInfo != null ? mobileInfo.getState() : null;

		if (mobile == NetworkInfo.State.CONNECTED
				|| mobile == NetworkInfo.State.CONNECTING) {
			return typeMobile;
		}

		NetworkInfo wifiInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		NetworkInfo.State wifi = wifiInfo != null ? wifiInfo.getState() : null;

		if (wifi == NetworkInfo.State.CONNECTED
				|| wifi == NetworkInfo.State.CONNECTING) {
			return typeWifi;
		}

		return typeNone;
	}

	public static int getVersionCode(Context context) {
		// Stays -1 when the package lookup throws NameNotFoundException.
		int versionCode = -1;
		try {
			versionCode = context.getPackageManager().getPackageInfo(
					context.getPackageName(),
					PackageManager.GET_CONFIGURATIONS).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			Log.e(logTag, e.getMessage());
		}
		return versionCode;
	}

	public static String getVersionName(Context context) {
		// Stays the empty string when the package lookup fails.
		String versionName = "";
		try {
			versionName = context.getPackageManager().getPackageInfo(
					context.getPackageName(),
					PackageManager.GET_CONFIGURATIONS).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			Log.e(logTag, e.getMessage());
		}
		return versionName;
	}

	/**
	 * 将zip文件解压到指定目录
	 * 
	 * @param context
	 * @param filename
	 * @param dirPath
	 * @param isInAssets
	 */
	public static void unzip(Context context, String filename, String dirPath,
			Boolean isInAssets) {
		ZipInputStream zipInputStream = null;
		try {
			/**
			 * assets目录中为压缩压,打开与读取方式与sdcard的不同
			 */
			InputStream inputStream = null;
			if (isInAssets) {
				inputStream = context.getResources().getAssets()
						.open(filename, AssetManager.ACCESS_BUFFER);
			} else {
				inputStream = new FileInputStream(filename);
			}

			zipInputStream = new ZipInputStream(inputStream);
			ZipEntry entry = null;
			while ((entry = zipInputStream.getNextEntry()) != null) {
				// A directory entry writes nothing itself; the folders a file needs are made from
				// that file's own path by mkdirs.
				if (entry.isDirectory()) {
				} else {
					// The first path segment is dropped: "pkg/db/a.db" goes to dirPath +
					// "/db/a.db", "pkg/a.db" to dirPath + "/a.db", and a bare "a.db" to dirPath +
					// "/a.db". An entry that would land outside dirPath, as "pkg/../../a.db" does, is
					// skipped.
					String entryName = String.valueOf(entry);
					String paths[] = entryName.split("/");
					String path = dirPath + "/";
					Integer len = paths.length;
					Integer j = 0;
					// With a single segment, j stays 0 and the whole entry name becomes the file
					// name directly under dirPath.
					if (len != 1) {
						for (Integer i = 1; i < len - 1; i++)
							path = path + paths[i] + "/";
						j = len - 1;
					}
					// Both sides are canonical, and the base gets a trailing separator, so a
					// sibling folder such as dirPath + "x" does not pass as being inside dirPath.
					if (!new File(path + paths[j]).getCanonicalPath().startsWith(
							new File(dirPath).getCanonicalPath() + File.separator)) {
						continue;
					}
					File file = new File(path);
					// Creates every missing parent folder of the target file; its boolean result
					// is not checked.
					file.mkdirs();
					String fileName = paths[j];
					FileOutputStream fileOutputStream = new FileOutputStream(
							path + fileName);
					Integer bufferLength = 1024 * 100;// 100K缓存
					byte[] buffer = new byte[bufferLength];
					int numRead = 0;
					try {
						// read returns -1 at the end of the current entry, which ends the copy of
						// this file.
						while ((numRead = zipInputStream.read(buffer, 0,
								bufferLength)) >= 0) {
							fileOutputStream.write(buffer, 0, numRead);
						}
					} finally {
						fileOutputStream.close();
					}
				}
				zipInputStream.closeEntry();
			}
			zipInputStream.close();
		} catch (Exception e) {
			Log.e(logTag, "ZipError Failed to Thaw!");
			try {
				if (zipInputStream != null) {
					zipInputStream.close();
				}
			} catch (IOException closeError) {
			}
		}
	}

	/**
	 * 隐藏输入组件
	 * 
	 * @param imeManager
	 *            输入法管理对象
	 * @param view
	 *            待隐藏的View控件
	 */
	public static void hideSoftInput(InputMethodManager imeManager, View view) {
		imeManager.hideSoftInputFromWindow(view.getWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * 转化为星期名称
	 * 
	 * @param time
	 * @return
	 */
	public static String getWeekDayName(Context context, long time) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(time);
		String[] dayNames = context.getResources().getStringArray(
				com.dravonex.medcalcs.R.array.calcu_week_day_show);
		// DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so the index is 0 to 6. The array
		// needs seven items with Sunday first.
		int index = calendar.get(Calendar.DAY_OF_WEEK) - 1;
		return dayNames[index];
	}
	
	/**
     * 根据手机的分辨率从 dp 的单位 转成为 px
     * @param context
     * @param dpValue
     * @return
     */
	public static int dpToPx(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel for non-negative values: 3dp at
        // density 1.5 is 4.5, plus 0.5 gives 5.
        return (int) (dpValue * scale + 0.5f);
	}
}
