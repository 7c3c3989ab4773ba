/*
 * The path is fixed once, when the class first loads, from the external storage directory as it is
 * at that moment.
 */
package unnamed;

import android.os.Environment;

/**
 * The app's folder on external storage, where the formula database is unpacked.
 */
public final class StoragePaths {

	public static final String ROOT_DIR = Environment.getExternalStorageDirectory().getAbsolutePath()
			+ "/dravonex/medcalcs";
}
