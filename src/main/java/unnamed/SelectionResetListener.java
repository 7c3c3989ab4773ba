/*
 * On any item click, moves the fragment's listView selection back to its first row and ignores the
 * clicked position and id.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

final class SelectionResetListener implements
		AdapterView.OnItemClickListener {

	private MoreFragment fragment;


	SelectionResetListener(MoreFragment fragment) {
		this.fragment = fragment;
	}

	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		fragment.listView.setSelection(0);
	}
}
