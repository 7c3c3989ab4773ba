/*
 * Feeds a two-level ExpandableListView from a list of ClassifyGroup objects. Each group row shows
 * its Chinese name. Each child is itself a ClassifyGroup taken from the group's children list, and
 * it shows its Chinese and English names as formatted text. Ids are plain positions and
 * hasStableIds reports false, so ids are not kept across data changes. Rows are reused without a
 * holder, so each bind repeats its findViewById lookups.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.dravonex.medcalcs.R;

import java.util.List;

public final class ClassifyExpandableAdapter extends
		BaseExpandableListAdapter {

	private LayoutInflater inflater;
	private List<ClassifyGroup> groups;

	public ClassifyExpandableAdapter(Context context, List<ClassifyGroup> parents) {
		this.inflater = LayoutInflater.from(context);
		this.groups = parents;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return getChildItem(groupPosition, childPosition);
	}

	/**
	 * Gives callers the child typed as ClassifyGroup, which getChild returns as Object. Positions
	 * outside either list throw IndexOutOfBoundsException.
	 */
	public ClassifyGroup getChildItem(int groupPosition, int childPosition) {
		return groups.get(groupPosition).getChildren().get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view,
			ViewGroup parent) {
		if (view == null) {
			view = inflater.inflate(R.layout.f_tab_classify_lv_child_item, null);

		}
		((TextView) view
				.findViewById(R.id.classify_lv_child_item_tv_content_cn))
				.setText(AdUtil.toSpanned(getChildItem(groupPosition, childPosition).getName_cn()));
		((TextView) view
				.findViewById(R.id.classify_lv_child_item_tv_content_en))
				.setText(AdUtil.toSpanned(getChildItem(groupPosition, childPosition).getName_en()));
		return view;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return groups.get(groupPosition).getChildren().size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return getGroupItem(groupPosition);
	}

	private ClassifyGroup getGroupItem(int groupPosition) {
		return groups.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return groups.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup parent) {
		// With no view to recycle, the group layout is inflated. The title is then set as plain
		// text, while child names go through AdUtil.toSpanned.
		if (view == null) {
			view = inflater.inflate(R.layout.f_tab_classify_lv_group_item, null);
		}
		((TextView) view.findViewById(R.id.classify_lv_group_item_tv_content))
				.setText(getGroupItem(groupPosition).getName_cn());
		return view;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Every child is selectable, so child click listeners on the list receive every child
		// click.
		return true;
	}
}
