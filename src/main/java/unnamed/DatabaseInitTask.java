/*
 * Background startup task. If a preference says the bundled database archive was already unpacked,
 * it just waits out the splash delay; otherwise it unpacks the archive to external storage and
 * sets that preference. The resulting tab position goes to MainActivity.navigateToTab on the UI
 * thread. A storage problem is reported as a toast through progress publishing.
 */
package unnamed;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

import com.dravonex.medcalcs.MainActivity;

public final class DatabaseInitTask extends AsyncTask<Object, Object, Object> {

	private MainActivity activity;
	
	@Override
	protected final Object doInBackground(Object... params) {
		return copyDatabase();
	}
	
	/** Shows the storage message on the UI thread: a toast can't be made on the task's thread. */
	@Override
	protected final void onProgressUpdate(Object... values) {
		this.activity.showToast((String) values[0]);
	}

	@Override
	protected final void onPostExecute(Object result) {
		Integer tabPosition = (Integer) result;
		MainActivity.navigateToTab(this.activity, tabPosition);
	}
	
	private DatabaseInitTask(MainActivity theActivity){
		super();
		this.activity = theActivity;
	}

	/**
	 * The byte argument is not read; this constructor is the public way to build the task.
	 */
	public DatabaseInitTask(MainActivity theActivity, byte unused){
		this(theActivity);
	}
	
	private Integer copyDatabase() {
		// Ends as 1 on later runs, 2 right after unpacking, and 0 when the storage check fails.
		Integer tabPosition = 0;
		if (AppSettings.preferences.getBoolean(
				"copy_db2sd_flag", false)) {
			// 休眠若干毫秒
			try {
				Thread.sleep(MainActivity.getSplashDelay(this.activity));
			} catch (InterruptedException e) {
				Log.e(MainActivity.getClassName(), e.getMessage());
			}
			tabPosition = 1;
		} else {
			String storageError = StorageUtils.checkSdCardStatus();
			if (storageError == null) {
				AndroidUtils.unzip(this.activity,
						FormulaStore.ZIP_FILE, StoragePaths.ROOT_DIR,
						true);

				SharedPreferences.Editor editor = AppSettings.preferences
						.edit();
				editor.putBoolean(
						"copy_db2sd_flag", true);
				// commit writes synchronously on the task's thread, so the flag is stored before
				// onPostExecute switches tabs.
				editor.commit();// 提交数据
				
				tabPosition = 2;
			} else {
				publishProgress(storageError);
			}
		}
		return tabPosition;
	}
}
