/*
 * Lists FormulaInfo entries with their Chinese and English names as formatted text. Rows are
 * recycled through a FormulaViewHolder kept in the view tag. The list is set once at construction,
 * and a null list is reported as zero rows.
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

public final class FormulaListAdapter extends BaseAdapter {
	private List<FormulaInfo> items;
	private LayoutInflater inflater;
	
	public FormulaListAdapter(Context context,
			List<FormulaInfo> items) {
		this.inflater = LayoutInflater.from(context);
		this.items = items;
	}

	@Override
	public int getCount() {
		// Treating null as empty lets the list view draw nothing instead of failing on size().
		return items==null?0:items.size();
	}
	
	@Override
	public Object getItem(int position) {
		return items.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FormulaViewHolder holder;
		if (convertView == null) {
			holder = new FormulaViewHolder();
			convertView = this.inflater.inflate(R.layout.f_tab_formula_lv_item, null);
			holder.nameCn = ((TextView) convertView
					.findViewById(R.id.formula_lv_item_tv_content_cn));
			holder.nameEn = ((TextView) convertView
					.findViewById(R.id.formula_lv_item_tv_content_en));
		} else {
			// Recycled rows return the holder tagged at their first bind, so only the two texts
			// are reset.
			holder = (FormulaViewHolder) convertView.getTag();
		}
		if(items!=null){
			holder.nameCn.setText(AdUtil.toSpanned(items.get(position).getName_cn()));
			holder.nameEn.setText(AdUtil.toSpanned(items.get(position).getName_en()));
			convertView.setTag(holder);
		}
		return convertView;
	}
	
	

}
