/*
 * Turns the external storage state into a user message, returning null only when storage is
 * mounted and has at least 20 MB free.
 */
package unnamed;

import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

import java.io.File;

/**
 * SD卡工具类，主要是检查SD卡的一些状态
 * 
 */
public class StorageUtils {
	private static final String logTag = StorageUtils.class.getName();

	public static String checkSdCardStatus() {
		String state = Environment.getExternalStorageState();
		if ("mounted".equals(state)) {
			// 检查SDCARD剩余空间大小
			long availSdcardSize = 0;
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				File path = Environment.getExternalStorageDirectory();
				StatFs stat = new StatFs(path.getPath());
				// Casting to long before multiplying avoids int overflow: 4096-byte blocks ×
				// 1,000,000 blocks is about 4.1e9, above the int maximum.
				availSdcardSize = (long) stat.getBlockSize() * stat.getAvailableBlocks();
				if (availSdcardSize < 0) {
					availSdcardSize = 0 - availSdcardSize;
				}
			}
		
			Log.i(logTag, "SDCARD FREE SIZE IS: " + availSdcardSize + "(byte).");
			// 至少需要20M剩余空间
			if (20971520L <= availSdcardSize)
				return null;
			else
				return "SD存储空间不足！";
		} else if (state.equals("removed")) {
			return "无法找到SD存储卡";
		} else if (state.equals("unmounted") || state.equals("unmountable")) {
			return "无法找到SD存储卡";
		} else if (state.equals("shared")) {
			return "SD存储卡被USB占用，请更改数据线连接方式";
		} else {
			return "SD存储卡读写失败";
		}
	}
}
