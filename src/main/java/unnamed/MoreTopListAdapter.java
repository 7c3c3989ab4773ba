/*
 * Shows a fixed array of option strings as rows that each carry a SwitchButton, recycled through a
 * MoreTopViewHolder. On every bind the switch is set from the shared default_units preference, and
 * a new SwitchChangeListener is attached for that switch.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dravonex.common.widget.SwitchButton;
import com.dravonex.medcalcs.R;

public final class MoreTopListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private String[] options;

	public MoreTopListAdapter(Context context, String[] options) {
		this.inflater = LayoutInflater.from(context);
		this.options = options;
	}

	public final int getCount() {
		// The options array must be non-null, and its length is the row count.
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
		MoreTopViewHolder holder;
		if (convertView == null) {
			holder = new MoreTopViewHolder(this, (byte) 0);
			convertView = this.inflater.inflate(R.layout.f_tab_more_lv_item_top,
					null);
			holder.label = ((TextView) convertView
					.findViewById(R.id.more_lv_item_tv_content));
			holder.switchButton = (SwitchButton) convertView.findViewById(R.id.more_lv_item_sb_default_units);
		} else {
			holder = (MoreTopViewHolder) convertView.getTag();
		}
		// The switch comes from the holder, so a recycled row updates the same SwitchButton it was
		// inflated with.
		SwitchButton switchBtn = holder.switchButton;
		// The switch is reloaded from the default_units preference on every bind, and gets 1, the
		// unit the calculators start with, when nothing was saved.
		switchBtn.setSelectedValue(AppSettings.preferences.getInt("default_units",
				1));
		String option = options[position];
		if (option != null) {
			holder.label.setText(option);
			// A new listener is built on each bind, tied to this adapter and this row's switch.
			holder.switchButton.setOnClickSBListener(new SwitchChangeListener(
					this, switchBtn));
			convertView.setTag(holder);
		}
		return convertView;
	}

}
