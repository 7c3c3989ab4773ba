/*
 * Shows a fixed array of option strings as rows with a single label. Ids equal positions, and rows
 * are recycled through a MoreViewHolder kept in the view tag.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dravonex.medcalcs.R;

public final class MoreListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private String[] options;

	public MoreListAdapter(Context context, String[] options) {
		this.inflater = LayoutInflater.from(context);
		this.options = options;
	}

	public final int getCount() {
		// The array must be non-null, and its length is the row count.
		return this.options.length;
	}

	public final Object getItem(int position) {
		return options[position];
	}

	public final long getItemId(int position) {
		return position;
	}

	public final View getView(int position, View convertView,
			ViewGroup parent) {
		MoreViewHolder holder;
		if (convertView == null) {
			holder = new MoreViewHolder();
			convertView = this.inflater.inflate(R.layout.f_tab_more_lv_item, null);
			holder.label = ((TextView) convertView
					.findViewById(R.id.more_lv_item_tv_content));
		} else {
			// Recycled rows reuse the holder stored in their tag at first bind, which skips the
			// label lookup.
			holder = (MoreViewHolder) convertView.getTag();
		}
		String option = options[position];
		if (option != null) {
			holder.label.setText(option);
			convertView.setTag(holder);
		}
		return convertView;
	}
}
