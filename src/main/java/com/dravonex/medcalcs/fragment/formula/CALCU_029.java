/*
 * Builds a seven-row selectable condition list and a two-row result list, then scores the
 * selections with one of two point tables. The condition at index 0 picks the table, and the
 * others are read by position (1 age, 2 totalCholesterol, 3 hdlCholesterol, 4 bloodPressure, 5
 * diabetes, 6 smoking), turned into points and summed. The sum is mapped to a percentage appended
 * to result row 0, and age alone picks a percentage for row 1. Taps on a condition go to
 * listener.onItemSelected with the shared conditionItems list. The result adapter's items are
 * edited in place and redrawn.
 */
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

public class CALCU_029 extends CalcuSelBaseFragment{
	
	private CornerListView calcu_029_lv_condition;
	private CornerListView calcu_029_lv_result;
	/**
	 * Kept on the fragment between onCreateView calls; its row order must match the indexes
	 * updateResults reads.
	 */
	ArrayList<ConditionItem> conditionItems;

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.calcu_029, container,false);
		
		calcu_029_lv_condition = (CornerListView) view.findViewById(R.id.calcu_029_lv_condition);
		// A null selectedIndexes means a fresh list is built from string arrays. Otherwise the
		// existing conditionItems is reused and each row's selectedIndex is restored.
		if(this.selectedIndexes == null){
			ArrayList<ConditionItem> items = new ArrayList<>();
	        String[] conditionContent = resources.getStringArray(R.array.calcu_029_condition_content);
	        // Each row takes its label from calcu_029_condition_content and its own value and
	        // view-value arrays. Adding, removing or reordering rows shifts the indexes
	        // updateResults reads.
	        items.add(createItem(conditionContent[0], R.array.calcu_029_condition_value_0, R.array.calcu_029_condition_view_value_0));
	        items.add(createItem(conditionContent[1], R.array.calcu_029_condition_value_1, R.array.calcu_029_condition_view_value_1));
	        items.add(createItem(conditionContent[2], R.array.calcu_029_condition_value_2, R.array.calcu_029_condition_view_value_2));
	        items.add(createItem(conditionContent[3], R.array.calcu_029_condition_value_3, R.array.calcu_029_condition_view_value_3));
	        items.add(createItem(conditionContent[4], R.array.calcu_029_condition_value_4, R.array.calcu_029_condition_view_value_4));
	        items.add(createItem(conditionContent[5], R.array.calcu_029_condition_value_5, R.array.calcu_029_condition_view_value_5));
	        items.add(createItem(conditionContent[6], R.array.calcu_029_condition_value_6, R.array.calcu_029_condition_view_value_6));
	        this.conditionItems = items;
	        
		}else{
			// This branch relies on conditionItems surviving from an earlier onCreateView on this
			// instance and holding at least selectedIndexes.length rows.
			for (int i = 0; i < this.selectedIndexes.length; i++) {
				this.conditionItems.get(i).selectedIndex = this.selectedIndexes[i];
			}
		}
		calcu_029_lv_condition.setAdapter(new SelectItemListAdapter(getActivity(), conditionItems));
		
		calcu_029_lv_result = (CornerListView) view.findViewById(R.id.calcu_029_lv_result);
		calcu_029_lv_result.setAdapter(new CalcuListAdapter(getActivity(), createItems(R.array.calcu_029_result_show, false, false)));
		// Runs after the result adapter is set, since updateResults reads the adapter back from
		// calcu_029_lv_result to write the two rows.
		updateResults();
		
		calcu_029_lv_condition.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView parent, View view,
					int position, long id) {
				// Selection is handed to listener with the list and the tapped position; nothing
				// here recomputes directly.
				listener.onItemSelected(conditionItems, position);
			}
		});
		return view;
	}

	@Override
	protected final void updateResults() {
		int agePoints = 0;
		int cholesterolPoints = 0;
		int hdlPoints = 0;
		int bloodPressurePoints = 0;
		int smokingPoints = 0;
		int diabetesPoints = 0;
		String averageRisk = "";
		
		// The percentages are appended to the row labels read here, so each row shows its label
		// followed by the value.
		String[] result_value = resources.getStringArray(R.array.calcu_029_result_show);
		
		// If sex is neither 0 nor 1, neither table runs and both rows show their labels with
		// nothing appended.
		int sex = conditionItems.get(0).getScore();
		int diabetes = conditionItems.get(5).getScore();  
		int smoking = conditionItems.get(6).getScore(); 
		
		int age = conditionItems.get(1).getScore();
		int totalCholesterol = conditionItems.get(2).getScore();
		int hdlCholesterol = conditionItems.get(3).getScore();
		int bloodPressure = conditionItems.get(4).getScore();
		
		// the first condition selects which scoring table is used
		if(sex == 0){
			
			// In this table a score of 0 for smoking or diabetes adds 2 points each; any other
			// score adds nothing.
			if(smoking == 0){
				smokingPoints = 2;
			}
			if(diabetes == 0){
				diabetesPoints = 2;
			}
			
			// A value outside the listed cases leaves agePoints at 0 and averageRisk empty, so row 1
			// ends in just "%". Each later switch likewise leaves its points at 0 for an unlisted
			// value.
			switch (age) {
			case 1:
				agePoints = -1;
				averageRisk = "3";
				break;
			case 2:
				agePoints = 0;
				averageRisk = "5";
				break;
			case 3:
				agePoints = 1;
				averageRisk = "7";
				break;
			case 4:
				agePoints = 2;
				averageRisk = "11";
				break;
			case 5:
				agePoints = 3;
				averageRisk = "14";
				break;
			case 6:
				agePoints = 4;
				averageRisk = "16";
				break;
			case 7:
				agePoints = 5;
				averageRisk = "21";
				break;
			case 8:
				agePoints = 6;
				averageRisk = "25";
				break;
			case 9:
				agePoints = 7;
				averageRisk = "30";
				break;
			}
			switch (totalCholesterol) {
			case 1:
				cholesterolPoints = -3;
				break;
			case 2:
				cholesterolPoints = 0;
				break;
			case 3:
				cholesterolPoints = 1;
				break;
			case 4:
				cholesterolPoints = 2;
				break;
			case 5:
				cholesterolPoints = 3;
				break;
			}
			// Points fall as the score rises, from 2 at score 1 to -2 at score 5, with scores 3
			// and 4 both giving 0.
			switch (hdlCholesterol) {
			case 1:
				hdlPoints = 2;
				break;
			case 2:
				hdlPoints = 1;
				break;
			case 3:
				hdlPoints = 0;
				break;
			case 4:
				hdlPoints = 0;
				break;
			case 5:
				hdlPoints = -2;
				break;
			}
			// Scores 1 and 2 both give 0 points here, so only scores 3 to 5 raise the sum.
			switch (bloodPressure) {
			case 1:
				bloodPressurePoints = 0;
				break;
			case 2:
				bloodPressurePoints = 0;
				break;
			case 3:
				bloodPressurePoints = 1;
				break;
			case 4:
				bloodPressurePoints = 2;
				break;
			case 5:
				bloodPressurePoints = 3;
				break;
			}
			
			// The sum ranges from -6 to 19. For example, age 3 (1), totalCholesterol 2 (0),
			// hdlCholesterol 1 (2), bloodPressure 4 (2), smoking 0 (2) and
			// diabetes 1 (0) sum to 7, giving "13%".
			int sum = agePoints+cholesterolPoints+hdlPoints+bloodPressurePoints+smokingPoints+diabetesPoints;
			// These checks are separate ifs, but their ranges (below 0, each value from 0 to 13,
			// and 14 and up) do not overlap and cover every int. Exactly one suffix is therefore
			// appended.
			if(sum < 0){
				result_value[0] = result_value[0]+"2%";
			}
			if(sum == 0){
				result_value[0] = result_value[0]+"3%";
			}
			if(sum == 1){
				result_value[0] = result_value[0]+"3%";
			}
			if(sum == 2){
				result_value[0] = result_value[0]+"4%";
			}
			if(sum == 3){
				result_value[0] = result_value[0]+"5%";
			}
			if(sum == 4){
				result_value[0] = result_value[0]+"7%";
			}
			if(sum == 5){
				result_value[0] = result_value[0]+"8%";
			}
			if(sum == 6){
				result_value[0] = result_value[0]+"10%";
			}
			if(sum == 7){
				result_value[0] = result_value[0]+"13%";
			}
			if(sum == 8){
				result_value[0] = result_value[0]+"16%";
			}
			if(sum == 9){
				result_value[0] = result_value[0]+"20%";
			}
			if(sum == 10){
				result_value[0] = result_value[0]+"25%";
			}
			if(sum == 11){
				result_value[0] = result_value[0]+"31%";
			}
			if(sum == 12){
				result_value[0] = result_value[0]+"37%";
			}
			if(sum == 13){
				result_value[0] = result_value[0]+"45%";
			}
			// Every sum of 14 or more shares this capped text. For example, age 9 (7),
			// totalCholesterol 5 (3), hdlCholesterol 1 (2) and bloodPressure 5 (3) give 15.
			if(sum >= 14){
				result_value[0] = result_value[0]+">53%";
			}
			// averageRisk depends only on age.
			result_value[1] = result_value[1] + averageRisk+"%";
				
		}
		
		if(sex == 1){
			// As in the other table, points come only from a score of 0 for smoking or diabetes.
			if(smoking == 0){
				smokingPoints = 2;
			}
			if(diabetes == 0){
				// In this table diabetes adds 4 points instead of 2.
				diabetesPoints = 4;
			}
			
			// Ages 7, 8 and 9 all give 8 points, so past case 7 only averageRisk changes. A value
			// outside 1 to 9 leaves agePoints at 0 and averageRisk empty, as in the other table.
			switch (age) {
			case 1:
				agePoints = -9;
				averageRisk = "<1";
				break;
			case 2:
				agePoints = -4;
				averageRisk = "<1";
				break;
			case 3:
				agePoints = 0;
				averageRisk = "2";
				break;
			case 4:
				agePoints = 3;
				averageRisk = "5";
				break;
			case 5:
				agePoints = 6;
				averageRisk = "8";
				break;
			case 6:
				agePoints = 7;
				averageRisk = "12";
				break;
			case 7:
				agePoints = 8;
				averageRisk = "12";
				break;
			case 8:
				agePoints = 8;
				averageRisk = "13";
				break;
			case 9:
				agePoints = 8;
				averageRisk = "14";
				break;
			}
			// Unlisted scores leave cholesterolPoints, hdlPoints and bloodPressurePoints at 0 here
			// too.
			switch (totalCholesterol) {
			case 1:
				cholesterolPoints = -2;
				break;
			case 2:
				cholesterolPoints = 0;
				break;
			case 3:
				cholesterolPoints = 1;
				break;
			case 4:
				cholesterolPoints = 1;
				break;
			case 5:
				cholesterolPoints = 3;
				break;
			}
			switch (hdlCholesterol) {
			case 1:
				hdlPoints = 5;
				break;
			case 2:
				hdlPoints = 2;
				break;
			case 3:
				hdlPoints = 1;
				break;
			case 4:
				hdlPoints = 0;
				break;
			case 5:
				hdlPoints = -3;
				break;
			}
			switch (bloodPressure) {
			case 1:
				bloodPressurePoints = -3;
				break;
			case 2:
				bloodPressurePoints = 0;
				break;
			case 3:
				bloodPressurePoints = 0;
				break;
			case 4:
				bloodPressurePoints = 2;
				break;
			case 5:
				bloodPressurePoints = 3;
				break;
			}
			
			// The sum ranges from -17 to 25. For example, age 5 (6), totalCholesterol 3 (1),
			// hdlCholesterol 2 (2), bloodPressure 2 (0), smoking 1 (0) and
			// diabetes 0 (4) sum to 13, giving "15%".
			int sum = agePoints+cholesterolPoints+hdlPoints+bloodPressurePoints+smokingPoints+diabetesPoints;
			// Again exactly one suffix is appended: for a sum of at most -2, each value from -1 to
			// 16, or 17 and up. The lowest possible sum, -17, gives "1%", and sums -1, 0 and 1 all
			// give "2%".
			if(sum <= -2){
				result_value[0] = result_value[0]+"1%";
			}
			if(sum == -1){
				result_value[0] = result_value[0]+"2%";
			}
			if(sum == 0){
				result_value[0] = result_value[0]+"2%";
			}
			if(sum == 1){
				result_value[0] = result_value[0]+"2%";
			}
			if(sum == 2){
				result_value[0] = result_value[0]+"3%";
			}
			if(sum == 3){
				result_value[0] = result_value[0]+"3%";
			}
			if(sum == 4){
				result_value[0] = result_value[0]+"4%";
			}
			if(sum == 5){
				result_value[0] = result_value[0]+"4%";
			}
			if(sum == 6){
				result_value[0] = result_value[0]+"5%";
			}
			if(sum == 7){
				result_value[0] = result_value[0]+"6%";
			}
			if(sum == 8){
				result_value[0] = result_value[0]+"7%";
			}
			if(sum == 9){
				result_value[0] = result_value[0]+"8%";
			}
			if(sum == 10){
				result_value[0] = result_value[0]+"10%";
			}
			if(sum == 11){
				result_value[0] = result_value[0]+"11%";
			}
			if(sum == 12){
				result_value[0] = result_value[0]+"13%";
			}
			if(sum == 13){
				result_value[0] = result_value[0]+"15%";
			}
			if(sum == 14){
				result_value[0] = result_value[0]+"18%";
			}
			if(sum == 15){
				result_value[0] = result_value[0]+"20%";
			}
			// Sums of 17 or more, up to the maximum of 25, all share the capped ">27%" text.
			if(sum == 16){
				result_value[0] = result_value[0]+"24%";
			}if(sum >= 17){
				result_value[0] = result_value[0]+">27%";
			}
			result_value[1] = result_value[1] + averageRisk+"%";
		}
		
		// Assumes the result adapter holds at least two items. Their text fields are overwritten,
		// and notifyDataSetChanged makes the list redraw with the new rows.
		CalcuListAdapter adapter = (CalcuListAdapter) calcu_029_lv_result.getAdapter();
		List<ResultItem> items = adapter.getItems();
		items.get(0).text = result_value[0];
		items.get(1).text = result_value[1];
		adapter.notifyDataSetChanged();
	}

}
