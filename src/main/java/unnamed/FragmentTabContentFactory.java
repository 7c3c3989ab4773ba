/*
 * Tab content factory that returns a blank View for every tag, because each tab's real content is
 * a fragment shown elsewhere.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.TabHost;

/**
 * Gives each tab an empty view: the tab's fragment is shown in realtabcontent instead.
 */
final class FragmentTabContentFactory implements TabHost.TabContentFactory {

	private final Context context;

	FragmentTabContentFactory(Context context) {
		this.context = context;
	}

	@Override
	public View createTabContent(String tag) {
		// Returns a new view on each call and ignores the tag.
		return new View(this.context);
	}
}
