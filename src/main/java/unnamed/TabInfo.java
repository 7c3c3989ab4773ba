/*
 * Per-tab record for FragmentTabManager: tag, fragment class, arguments, and the fragment once it
 * is created.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * 储存Tab环节的每一个单元
 * 
 */
final class TabInfo {
	final String tag;
	final Class clazz;
	final Bundle args;
	Fragment fragment;

	TabInfo(String tag, Class clazz, Bundle args) {
		this.tag = tag;
		this.clazz = clazz;
		this.args = args;
	}
}
