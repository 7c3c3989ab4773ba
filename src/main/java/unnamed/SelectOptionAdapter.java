/*
 * Lists the options of one ConditionItem, giving the selected row the on state drawable and every
 * other row the off drawable. selectedIndex is copied from the item at construction, so later
 * changes to the item are not seen until a new adapter is built.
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

public final class SelectOptionAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private String[] options;
	/**
	 * With a negative index, or one past the last option, no row shows the on drawable.
	 */
	private int selectedIndex;

	public SelectOptionAdapter(Context context, ConditionItem item) {
		this.inflater = LayoutInflater.from(context);
		this.options = item.options;
		this.selectedIndex = item.selectedIndex;
	}

	public final int getCount() {
		return this.options.length;
	}

	public final Object getItem(int position) {
		return options[position];
	}

	public final long getItemId(int position) {
		return position;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		SelectOptionViewHolder holder;
		if (convertView == null) {
			holder = new SelectOptionViewHolder();
			convertView = this.inflater.inflate(R.layout.calcu_sel_pop_lv_item, null);
			holder.label = ((TextView) convertView
					.findViewById(R.id.calcu_sel_pop_lv_item_tv_content));
			holder.icon = ((ImageView) convertView
					.findViewById(R.id.calcu_sel_pop_lv_item_iv_state));
			// The holder is tagged at creation, so recycled rows carry it even if their option
			// text was null.
			convertView.setTag(holder);
		} else {
			holder = (SelectOptionViewHolder) convertView.getTag();
		}
		String option = options[position];
		if (option != null) {
			holder.label.setText(AdUtil.toSpanned(option));
			if(this.selectedIndex == position){					
				holder.icon.setBackgroundResource(R.drawable.calcu_lv_item_iv_state_on);
			}else{
				holder.icon.setBackgroundResource(R.drawable.calcu_lv_item_iv_state_off);
			}
			convertView.setTag(holder);
		}
		return convertView;
	}
}
