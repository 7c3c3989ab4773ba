/*
 * Hands row creation and binding to a ViewFactory. createView runs only when no recycled view is
 * offered, and bindView runs for every position. The list starts null; setItems replaces it and
 * triggers a redraw.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public final class GenericViewAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private ViewFactory factory;
	private List items;

	public GenericViewAdapter(LayoutInflater inflater, ViewFactory factory) {
		this.inflater = inflater;
		this.factory = factory;
	}

	public void setItems(List items) {
		this.items = items;
		this.notifyDataSetChanged();
	}

	public int getCount() {
		return items == null ? 0 : items.size();
	}

	public Object getItem(int position) {
		return items == null ? null : items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView,
			ViewGroup parent) {
		GenericViewHolder holder;
		if (convertView == null) {
			holder = new GenericViewHolder();
			// The created view is later recycled for other items, so anything specific to one item
			// belongs in bindView.
			convertView = factory.createView(inflater, position, getItem(position));
			convertView.setTag(holder);
			holder.view = convertView;
			
		} else {
			holder = (GenericViewHolder) convertView.getTag();
		}
		factory.bindView(holder.view, position, getItem(position));
		return convertView;
	}

}
