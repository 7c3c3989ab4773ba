/*
 * Lists ConditionItem rows, each with its title and, when an option is chosen, that option's text,
 * both as formatted text. The shown value is options[selectedIndex], and a negative selectedIndex
 * hides the value view. Rows are recycled through a SelectItemViewHolder kept in the view tag.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dravonex.medcalcs.R;

import java.util.List;

public final class SelectItemListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<ConditionItem> items;

	public SelectItemListAdapter(Context context,
			List<ConditionItem> items) {
		this.inflater = LayoutInflater.from(context);
		this.items = items;
	}

	public final int getCount() {
		// The list must be non-null, and its size is the row count.
		return this.items.size();
	}

	private ConditionItem getSelectItem(int position) {
		return this.items.get(position);
	}

	public final Object getItem(int position) {
		return getSelectItem(position);
	}

	public final long getItemId(int position) {
		return position;
	}

	public final View getView(int position, View convertView,
			ViewGroup parent) {
		SelectItemViewHolder holder;
		if (convertView == null) {
			holder = new SelectItemViewHolder();
			convertView = this.inflater.inflate(R.layout.calcu_lv_sel_item, null);
			holder.title = ((TextView) convertView
					.findViewById(R.id.calcu_lv_pop_item_tv_content));
			holder.value = ((TextView) convertView
					.findViewById(R.id.calcu_lv_pop_item_tv_value));
		} else {
			holder = (SelectItemViewHolder) convertView.getTag();
		}
		ConditionItem item = getSelectItem(position);
		if (item != null) {
			holder.title.setText(AdUtil.toSpanned(item.title));
			// For example, options {"A","B","C"} with selectedIndex 1 shows "B", while -1 hides
			// the value with GONE. An index of options.length or more throws here.
			if (item.selectedIndex >= 0) {
				holder.value.setText(AdUtil.toSpanned(item.options[item.selectedIndex]));
				holder.value.setVisibility(View.VISIBLE);
			}else{
				holder.value.setVisibility(View.GONE);
			}
			convertView.setTag(holder);
		}
		return convertView;
	}

}
