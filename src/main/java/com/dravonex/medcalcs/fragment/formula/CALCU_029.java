package com.dravonex.medcalcs.fragment.formula;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.dravonex.common.widget.CornerListView;
import com.dravonex.medcalcs.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.CalcuListAdapter;
import unnamed.ConditionItem;
import unnamed.ResultItem;
import unnamed.SelectItemListAdapter;

/**
 * Scores the seven selections in conditionItems against one of two point tables and writes two
 * lines into the result list.
 */
public class CALCU_029 extends CalcuSelBaseFragment{
	
	private CornerListView calcu_029_lv_condition;
	private CornerListView calcu_029_lv_result;
	ArrayList conditionItems;

	@Override
	public View onCreateView(LayoutInflater paramLayoutInflater,
			ViewGroup paramViewGroup, Bundle paramBundle) {
		View view = paramLayoutInflater.inflate(R.layout.calcu_029, paramViewGroup,false);
		
		calcu_029_lv_condition = (CornerListView) view.findViewById(R.id.calcu_029_lv_condition);
		// A null selectedIndexes means a fresh start, so all seven items are built. Otherwise the
		// saved choices are copied into the existing conditionItems, which must hold at least
		// selectedIndexes.length items.
		if(this.selectedIndexes == null){
			ArrayList localArrayList = new ArrayList();
	        String[] conditionContent = resources.getStringArray(R.array.calcu_029_condition_content);
	        // The order matters because updateResults reads the items by position 0 to 6.
	        ConditionItem conditionItem_0 = createItem(conditionContent[0], R.array.calcu_029_condition_value_0, R.array.calcu_029_condition_view_value_0);
	        localArrayList.add(conditionItem_0);
	        ConditionItem conditionItem_1 = createItem(conditionContent[1], R.array.calcu_029_condition_value_1, R.array.calcu_029_condition_view_value_1);
	        localArrayList.add(conditionItem_1);
	        ConditionItem conditionItem_2 = createItem(conditionContent[2], R.array.calcu_029_condition_value_2, R.array.calcu_029_condition_view_value_2);
	        localArrayList.add(conditionItem_2);
	        ConditionItem conditionItem_3 = createItem(conditionContent[3], R.array.calcu_029_condition_value_3, R.array.calcu_029_condition_view_value_3);
	        localArrayList.add(conditionItem_3);
	        ConditionItem conditionItem_4 = createItem(conditionContent[4], R.array.calcu_029_condition_value_4, R.array.calcu_029_condition_view_value_4);
	        localArrayList.add(conditionItem_4);
	        ConditionItem conditionItem_5 = createItem(conditionContent[5], R.array.calcu_029_condition_value_5, R.array.calcu_029_condition_view_value_5);
	        localArrayList.add(conditionItem_5);
	        ConditionItem conditionItem_6 = createItem(conditionContent[6], R.array.calcu_029_condition_value_6, R.array.calcu_029_condition_view_value_6);
	        localArrayList.add(conditionItem_6);
	        this.conditionItems = localArrayList;
	        
		}else{
			for (int i = 0; i < this.selectedIndexes.length; i++) {
				((ConditionItem) this.conditionItems.get(i)).selectedIndex = this.selectedIndexes[i];
			}
		}
		calcu_029_lv_condition.setAdapter(new SelectItemListAdapter(getActivity(), conditionItems));
		
		calcu_029_lv_result = (CornerListView) view.findViewById(R.id.calcu_029_lv_result);
		// The result array needs at least two entries, since updateResults writes rows 0 and 1.
		calcu_029_lv_result.setAdapter(new CalcuListAdapter(getActivity(), createItems(R.array.calcu_029_result_show, false, false)));
		// This runs after the result adapter is set, because updateResults reads it back from
		// calcu_029_lv_result.
		updateResults();
		
		calcu_029_lv_condition.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView paramAdapterView, View paramView,
					int paramInt, long paramLong) {
				listener.onItemSelected(conditionItems, paramInt);
			}
		});
		return view;
	}

	@Override
	protected final void updateResults() {
		int points1 = 0;
		int points2 = 0;
		int points3 = 0;
		int points4 = 0;
		int points5 = 0;
		int points6 = 0;
		String lastResult = "";
		
		// The labels are reloaded on every call, so each suffix is appended to the resource text
		// rather than to the previous result shown.
		String[] result_value = resources.getStringArray(R.array.calcu_029_result_show);
		
		// Only 0 and 1 pick a table. Any other value runs neither block, and both rows keep their
		// bare resource text.
		int pregnancy = ((ConditionItem) conditionItems.get(0)).getScore();
		int calfSwelling = ((ConditionItem) conditionItems.get(5)).getScore();  
		int tumors = ((ConditionItem) conditionItems.get(6)).getScore(); 
		
		int svcAge = ((ConditionItem) conditionItems.get(1)).getScore();
		int timeAsSignCustomer = ((ConditionItem) conditionItems.get(2)).getScore();
		int thinkQuestionMarket = ((ConditionItem) conditionItems.get(3)).getScore();
		int popularityWithStudents = ((ConditionItem) conditionItems.get(4)).getScore();
		
		// the first condition selects which scoring table is used
		if(pregnancy == 0){
			
			if(tumors == 0){
				points5 = 2;
			}
			if(calfSwelling == 0){
				points6 = 2;
			}
			
			// A value outside the listed cases leaves points1 at 0 and lastResult empty, so row 1
			// ends in just "%". Each later switch likewise leaves its points at 0 for an unlisted
			// value.
			switch (svcAge) {
			case 1:
				points1 = -1;
				lastResult = "3";
				break;
			case 2:
				points1 = 0;
				lastResult = "5";
				break;
			case 3:
				points1 = 1;
				lastResult = "7";
				break;
			case 4:
				points1 = 2;
				lastResult = "11";
				break;
			case 5:
				points1 = 3;
				lastResult = "14";
				break;
			case 6:
				points1 = 4;
				lastResult = "16";
				break;
			case 7:
				points1 = 5;
				lastResult = "21";
				break;
			case 8:
				points1 = 6;
				lastResult = "25";
				break;
			case 9:
				points1 = 7;
				lastResult = "30";
				break;
			}
			switch (timeAsSignCustomer) {
			case 1:
				points2 = -3;
				break;
			case 2:
				points2 = 0;
				break;
			case 3:
				points2 = 1;
				break;
			case 4:
				points2 = 2;
				break;
			case 5:
				points2 = 3;
				break;
			}
			switch (thinkQuestionMarket) {
			case 1:
				points3 = 2;
				break;
			case 2:
				points3 = 1;
				break;
			case 3:
				points3 = 0;
				break;
			case 4:
				points3 = 0;
				break;
			case 5:
				points3 = -2;
				break;
			}
			switch (popularityWithStudents) {
			case 1:
				points4 = 0;
				break;
			case 2:
				points4 = 0;
				break;
			case 3:
				points4 = 1;
				break;
			case 4:
				points4 = 2;
				break;
			case 5:
				points4 = 3;
				break;
			}
			
			// The sum ranges from -6 to 19. For example, svcAge 3 (1), timeAsSignCustomer 2 (0),
			// thinkQuestionMarket 1 (2), popularityWithStudents 4 (2), tumors 0 (2) and
			// calfSwelling 1 (0) sum to 7, giving "13%".
			int summary = points1+points2+points3+points4+points5+points6;
			// Each sum matches exactly one branch; below 0 and 14 or more are the open ends.
			if(summary < 0){
				result_value[0] = result_value[0]+"2%";
			}
			if(summary == 0){
				result_value[0] = result_value[0]+"3%";
			}
			if(summary == 1){
				result_value[0] = result_value[0]+"3%";
			}
			if(summary == 2){
				result_value[0] = result_value[0]+"4%";
			}
			if(summary == 3){
				result_value[0] = result_value[0]+"5%";
			}
			if(summary == 4){
				result_value[0] = result_value[0]+"7%";
			}
			if(summary == 5){
				result_value[0] = result_value[0]+"8%";
			}
			if(summary == 6){
				result_value[0] = result_value[0]+"10%";
			}
			if(summary == 7){
				result_value[0] = result_value[0]+"13%";
			}
			if(summary == 8){
				result_value[0] = result_value[0]+"16%";
			}
			if(summary == 9){
				result_value[0] = result_value[0]+"20%";
			}
			if(summary == 10){
				result_value[0] = result_value[0]+"25%";
			}
			if(summary == 11){
				result_value[0] = result_value[0]+"31%";
			}
			if(summary == 12){
				result_value[0] = result_value[0]+"37%";
			}
			if(summary == 13){
				result_value[0] = result_value[0]+"45%";
			}
			if(summary >= 14){
				result_value[0] = result_value[0]+">53%";
			}
			// lastResult depends only on svcAge.
			result_value[1] = result_value[1] + lastResult+"%";
				
		}
		
		if(pregnancy == 1){
			if(tumors == 0){
				points5 = 2;
			}
			if(calfSwelling == 0){
				// In this table calfSwelling adds 4 points instead of 2.
				points6 = 4;
			}
			
			switch (svcAge) {
			case 1:
				points1 = -9;
				lastResult = "<1";
				break;
			case 2:
				points1 = -4;
				lastResult = "<1";
				break;
			case 3:
				points1 = 0;
				lastResult = "2";
				break;
			case 4:
				points1 = 3;
				lastResult = "5";
				break;
			case 5:
				points1 = 6;
				lastResult = "8";
				break;
			case 6:
				points1 = 7;
				lastResult = "12";
				break;
			case 7:
				points1 = 8;
				lastResult = "12";
				break;
			case 8:
				points1 = 8;
				lastResult = "13";
				break;
			case 9:
				points1 = 8;
				lastResult = "14";
				break;
			}
			switch (timeAsSignCustomer) {
			case 1:
				points2 = -2;
				break;
			case 2:
				points2 = 0;
				break;
			case 3:
				points2 = 1;
				break;
			case 4:
				points2 = 1;
				break;
			case 5:
				points2 = 3;
				break;
			}
			switch (thinkQuestionMarket) {
			case 1:
				points3 = 5;
				break;
			case 2:
				points3 = 2;
				break;
			case 3:
				points3 = 1;
				break;
			case 4:
				points3 = 0;
				break;
			case 5:
				points3 = -3;
				break;
			}
			switch (popularityWithStudents) {
			case 1:
				points4 = -3;
				break;
			case 2:
				points4 = 0;
				break;
			case 3:
				points4 = 0;
				break;
			case 4:
				points4 = 2;
				break;
			case 5:
				points4 = 3;
				break;
			}
			
			// The sum ranges from -17 to 25. For example, svcAge 5 (6), timeAsSignCustomer 3 (1),
			// thinkQuestionMarket 2 (2), popularityWithStudents 2 (0), tumors 1 (0) and
			// calfSwelling 0 (4) sum to 13, giving "15%".
			int summary = points1+points2+points3+points4+points5+points6;
			// Each sum matches exactly one branch; -2 or less and 17 or more are the open ends.
			if(summary <= -2){
				result_value[0] = result_value[0]+"1%";
			}
			if(summary == -1){
				result_value[0] = result_value[0]+"2%";
			}
			if(summary == 0){
				result_value[0] = result_value[0]+"2%";
			}
			if(summary == 1){
				result_value[0] = result_value[0]+"2%";
			}
			if(summary == 2){
				result_value[0] = result_value[0]+"3%";
			}
			if(summary == 3){
				result_value[0] = result_value[0]+"3%";
			}
			if(summary == 4){
				result_value[0] = result_value[0]+"4%";
			}
			if(summary == 5){
				result_value[0] = result_value[0]+"4%";
			}
			if(summary == 6){
				result_value[0] = result_value[0]+"5%";
			}
			if(summary == 7){
				result_value[0] = result_value[0]+"6%";
			}
			if(summary == 8){
				result_value[0] = result_value[0]+"7%";
			}
			if(summary == 9){
				result_value[0] = result_value[0]+"8%";
			}
			if(summary == 10){
				result_value[0] = result_value[0]+"10%";
			}
			if(summary == 11){
				result_value[0] = result_value[0]+"11%";
			}
			if(summary == 12){
				result_value[0] = result_value[0]+"13%";
			}
			if(summary == 13){
				result_value[0] = result_value[0]+"15%";
			}
			if(summary == 14){
				result_value[0] = result_value[0]+"18%";
			}
			if(summary == 15){
				result_value[0] = result_value[0]+"20%";
			}
			if(summary == 16){
				result_value[0] = result_value[0]+"24%";
			}if(summary >= 17){
				result_value[0] = result_value[0]+">27%";
			}
			result_value[1] = result_value[1] + lastResult+"%";
		}
		
		// The existing rows are edited in place and the adapter is notified, so the list keeps its
		// adapter.
		CalcuListAdapter adt = (CalcuListAdapter) calcu_029_lv_result.getAdapter();
		List<ResultItem> items = adt.getItems();
		items.get(0).text = result_value[0];
		items.get(1).text = result_value[1];
		adt.notifyDataSetChanged();
	}

}
