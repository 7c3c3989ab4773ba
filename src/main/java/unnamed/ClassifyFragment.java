/*
 * Builds the category tab. onCreateView loads the groups and their children from FormulaStore and
 * shows them in an expandable list with every group open. onChildClick starts
 * ClassifyFormulaActivity with the tapped child's id and Chinese name. The loaded groups are kept
 * so that click positions can be mapped back to a child.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.dravonex.medcalcs.R;
import com.dravonex.medcalcs.activity.ClassifyFormulaActivity;

import java.util.List;

/**
 * The category tab: the groups with their child categories; a child opens its formulas.
 */
public class ClassifyFragment extends BaseFragment implements ExpandableListView.OnChildClickListener {

	private List<ClassifyGroup> groups;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ExpandableListView listView = (ExpandableListView) inflater.inflate(R.layout.f_tab_classify, container, false);
		// Read once per view creation and not reloaded in onResume.
		groups = new FormulaStore(getActivity()).getGroups();
		listView.setAdapter(new ClassifyExpandableAdapter(getActivity(), groups));
		// Every group starts expanded.
		for (int i = 0; i < groups.size(); i++) {
			listView.expandGroup(i);
		}
		listView.setOnChildClickListener(this);
		return listView;
	}

	@Override
	public void onResume() {
		super.onResume();
		setHeaderTitle(R.string.tab_classify);
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View view, int groupPosition, int childPosition, long id) {
		// Relies on the adapter keeping the order of the groups and children it was given.
		ClassifyGroup child = groups.get(groupPosition).getChildren().get(childPosition);
		Intent intent = new Intent(getActivity(), ClassifyFormulaActivity.class);
		intent.putExtra("CLASSIFY_ID", child.getId());
		intent.putExtra("CLASSIFY_NAME_CN", child.getName_cn());
		startActivity(intent);
		// Returning true tells the list that the click was handled.
		return true;
	}
}
