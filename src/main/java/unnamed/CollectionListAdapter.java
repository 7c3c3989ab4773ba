/*
 * Shows CollectionItem rows with Chinese and English names as formatted text and a right-arrow
 * icon. Rows are recycled through a CollectionViewHolder kept in the view tag. The list may be
 * null, and the adapter then reports no rows. setItems swaps the list without calling
 * notifyDataSetChanged, so the caller has to do that to redraw.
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

public final class CollectionListAdapter extends BaseAdapter {

	private boolean selectionMode = false;
	private LayoutInflater inflater;
	private List<CollectionItem> items;
	

	public CollectionListAdapter(Context context,
			List<CollectionItem> items) {
		this.inflater = LayoutInflater.from(context);
		this.items = items;
	}

	public final int getCount() {
		// A null list counts as empty, so the list view draws nothing instead of failing on
		// size().
		return items == null ? 0 : items.size();
	}

	public final Object getItem(int position) {
		return items.get(position);
	}

	public final long getItemId(int position) {
		return position;
	}

	public final View getView(int position, View convertView,ViewGroup parent) {
		CollectionViewHolder holder;
		if (convertView == null) {
			holder = new CollectionViewHolder();
			convertView = this.inflater.inflate(R.layout.f_tab_collection_lv_item, null);
			holder.nameCn = ((TextView) convertView
					.findViewById(R.id.collection_lv_item_tv_content_cn));
			holder.nameEn = ((TextView) convertView
					.findViewById(R.id.collection_lv_item_tv_content_en));
			holder.arrow = ((ImageView) convertView
					.findViewById(R.id.collection_lv_item_iv_arrow));
		} else {
			// Recycled rows reuse the holder tagged on them at their first bind, which skips the
			// three view lookups.
			holder = (CollectionViewHolder) convertView.getTag();
		}
		if(items!=null){
			holder.nameCn.setText(AdUtil.toSpanned(items.get(position).getName_cn()));
			holder.nameEn.setText(AdUtil.toSpanned(items.get(position).getName_en()));
			holder.arrow.setImageResource(R.drawable.lv_item_right_iv_arrow);
			convertView.setTag(holder);
		}
		return convertView;
	}

	public final void setItems(List<CollectionItem> items) {
		this.items = items;
	}

}
