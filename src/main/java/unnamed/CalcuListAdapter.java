/*
 * Binds a list of ResultItem rows to a ListView, each showing the item text as formatted text plus
 * an optional on/off state icon. Rows are recycled through a CalcuViewHolder kept in the view tag.
 * selectedId is only stored for callers and is never read while binding.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravonex.medcalcs.R;

import java.util.List;

public final class CalcuListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<ResultItem> items;
	/**
	 * Starts at 0 and changes only through setSelectedId.
	 */
	private long selectedId;

	public CalcuListAdapter(Context context, List<ResultItem> items) {
		this.selectedId = 0L;
		this.inflater = LayoutInflater.from(context);
		this.items = items;
	}

	public final int getCount() {
		return this.items.size();
	}

	private ResultItem getEntry(int position) {
		return this.items.get(position);
	}

	public final Object getItem(int position) {
		return getEntry(position);
	}

	/**
	 * The id is just the row position, so it changes when rows are reordered.
	 */
	public final long getItemId(int position) {
		return position;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		CalcuViewHolder holder;
		if (convertView == null) {
			holder = new CalcuViewHolder();
			convertView = this.inflater.inflate(R.layout.calcu_lv_item, null);
			holder.label = ((TextView) convertView
					.findViewById(R.id.calcu_lv_item_tv_content));
			holder.icon = ((ImageView) convertView
					.findViewById(R.id.calcu_lv_item_iv_state));
		} else {
			// A recycled row brings back the holder tagged on it at an earlier bind, so no
			// findViewById lookups are repeated.
			holder = (CalcuViewHolder) convertView.getTag();
		}
		ResultItem entry = getEntry(position);
		if (entry != null) {
			holder.label.setText(AdUtil.toSpanned(entry.text));
			// stateVisible decides whether the icon appears at all, and stateOn then picks the on
			// or off drawable; GONE removes the icon's space from the row.
			if(entry.stateVisible){				
				holder.icon.setVisibility(View.VISIBLE);
				if (entry.stateOn){
					holder.icon.setBackgroundResource(R.drawable.calcu_lv_item_iv_state_on);
				} else{
					holder.icon.setBackgroundResource(R.drawable.calcu_lv_item_iv_state_off);
				}
			} else {
				holder.icon.setVisibility(View.GONE);
			}
			convertView.setTag(holder);
		}
		return convertView;
	}

	/**
	 * Returns the adapter's own list, not a copy, so edits through it show up after
	 * notifyDataSetChanged.
	 */
	public final List<ResultItem> getItems() {
		return items;
	}

	public final long getSelectedId() {
		return selectedId;
	}

	public final void setSelectedId(long id) {
		this.selectedId = id;
	}
}
