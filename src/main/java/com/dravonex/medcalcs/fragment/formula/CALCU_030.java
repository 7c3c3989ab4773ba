/*
 * Shows a points-based risk calculator in which seven selectable conditions feed a table lookup
 * that fills two result rows with percentage text. onCreateView builds the condition list or
 * reapplies saved selections, attaches both adapters, runs updateResults once, and passes taps on
 * a condition to the inherited listener. updateResults reads each item's score by fixed index and
 * adds per-factor points from one of two sex-specific tables. It then maps the total to a
 * percentage for row 0, puts the age-based figure in row 1, and refreshes the result adapter. The
 * result list's adapter must exist before updateResults runs, since updateResults writes into that
 * adapter's items.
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

public class CALCU_030 extends CalcuSelBaseFragment
{
	private CornerListView resultListView;
	private CornerListView conditionListView;
	/**
	 * Package-visible list that outlives a single view build; its order is the index contract
	 * updateResults relies on, and the restore branch writes into it without rebuilding it.
	 */
	ArrayList<ConditionItem> conditionItems;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View v = inflater.inflate(R.layout.calcu_030, container, false);

		conditionListView = (CornerListView)v.findViewById(R.id.calcu_030_lv_condition);
		// selectedIndexes comes from the base class; null means a first build, so fresh items are
		// made from the title and value arrays.
		if(selectedIndexes == null){
			ArrayList<ConditionItem> list = new ArrayList<>();
			// titles must hold at least seven entries, one for each createItem call below.
			String[] titles = resources.getStringArray(R.array.calcu_030_condition_content);
			// Item order fixes the indexes read in updateResults: 0 sex, 1 age, 2 totalCholesterol,
			// 3 hdlCholesterol, 4 bloodPressure, 5 diabetes, 6 smoking.
			list.add(createItem(titles[0], R.array.calcu_030_condition_value_0, R.array.calcu_030_condition_view_value_0));
			list.add(createItem(titles[1], R.array.calcu_030_condition_value_1, R.array.calcu_030_condition_view_value_1));
			list.add(createItem(titles[2], R.array.calcu_030_condition_value_2, R.array.calcu_030_condition_view_value_2));
			list.add(createItem(titles[3], R.array.calcu_030_condition_value_3, R.array.calcu_030_condition_view_value_3));
			list.add(createItem(titles[4], R.array.calcu_030_condition_value_4, R.array.calcu_030_condition_view_value_4));
			list.add(createItem(titles[5], R.array.calcu_030_condition_value_5, R.array.calcu_030_condition_view_value_5));
			list.add(createItem(titles[6], R.array.calcu_030_condition_value_6, R.array.calcu_030_condition_view_value_6));
			conditionItems = list;
		}
		else{
			// restore previously selected values
			for(int i=0; i<selectedIndexes.length; i++){
				conditionItems.get(i).selectedIndex = selectedIndexes[i];
			}
		}

		conditionListView.setAdapter(new SelectItemListAdapter(getActivity(), conditionItems));

		resultListView = (CornerListView)v.findViewById(R.id.calcu_030_lv_result);
		// Rows come from calcu_030_result_show with both flags false; updateResults later
		// overwrites only items 0 and 1, so that array needs at least two entries.
		resultListView.setAdapter(new CalcuListAdapter(getActivity(), createItems(R.array.calcu_030_result_show, false, false)));
		// Must follow setAdapter above, because updateResults casts and reads this list's adapter.
		updateResults();

		conditionListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView parent, View view, int position,
					long id) {
				// Hands the whole list and the tapped position to the inherited listener; the new
				// selection is applied outside this class.
				listener.onItemSelected(conditionItems, position);
			}
		});

		return v;
	}

	/**
	 * Only sex 0 or 1 appends anything. Any other value leaves both rows as their resource
	 * text. A switch case that does not match keeps that part's score at 0.
	 */
	@Override
	protected final void updateResults()
	{
		int diabetesPoints = 0;
		int smokingPoints = 0;
		int agePoints = 0;
		int cholesterolPoints = 0;
		int hdlPoints = 0;
		int bloodPressurePoints = 0;
		// If age is outside 1..9, averageRisk stays empty and row 1 gets only "%".
		String averageRisk = "";
		// Re-read on every call, so the text appended below starts again from the resource strings
		// instead of piling up across updates.
		String[] resultContent = resources.getStringArray(R.array.calcu_030_result_show);

		// Scores are read by position, matching the order in which onCreateView added the items.
		int sex = conditionItems.get(0).getScore();
		int diabetes = conditionItems.get(5).getScore();
		int smoking = conditionItems.get(6).getScore();
		int age = conditionItems.get(1).getScore();
		int totalCholesterol = conditionItems.get(2).getScore();
		int hdlCholesterol = conditionItems.get(3).getScore();
		int bloodPressure = conditionItems.get(4).getScore();

		// Worked example: diabetes 0 gives 2, smoking 0 gives 2, age 3 gives 1 and "7",
		// totalCholesterol 2 gives 0, hdlCholesterol 3 gives 0, bloodPressure 3 gives 1. The total
		// is 6, so the rows get "10%" and "7%".
		if(sex == 0){
			// A diabetes score of 0 earns the points and any other score earns none; smoking
			// follows the same rule, here and in the sex 1 table.
			diabetesPoints = diabetes==0 ? 2:0;
			smokingPoints = smoking == 0 ? 2:0;
			switch(age){
			case 1:agePoints=-1;averageRisk="3";break;
			case 2:agePoints=0;averageRisk="5";break;
			case 3:agePoints=1;averageRisk="7";break;
			case 4:agePoints=2;averageRisk="11";break;
			case 5:agePoints=3;averageRisk="14";break;
			case 6:agePoints=4;averageRisk="16";break;
			case 7:agePoints=5;averageRisk="21";break;
			case 8:agePoints=6;averageRisk="25";break;
			case 9:agePoints=7;averageRisk="30";break;
			}
			switch(totalCholesterol){
			case 1:cholesterolPoints=-3;break;
			case 2:cholesterolPoints=0;break;
			case 3:cholesterolPoints=1;break;
			case 4:cholesterolPoints=2;break;
			case 5:cholesterolPoints=3;break;
			}
			switch(hdlCholesterol){
			case 1:hdlPoints=2;break;
			case 2:hdlPoints=1;break;
			case 3:hdlPoints=0;break;
			case 4:hdlPoints=0;break;
			case 5:hdlPoints=-2;break;
			}
			switch(bloodPressure){
			case 1:bloodPressurePoints=0;break;
			case 2:bloodPressurePoints=0;break;
			case 3:bloodPressurePoints=1;break;
			case 4:bloodPressurePoints=2;break;
			case 5:bloodPressurePoints=3;
			break;
			default:
				bloodPressurePoints=0;
				break;
			}
			// total score mapped to a percentage
			int sum = smokingPoints + agePoints + cholesterolPoints + hdlPoints + bloodPressurePoints + diabetesPoints;
			if(sum<0){
				resultContent[0] += 2 + "%";
			}
			// Sums 0 and 1 both give 3%, so these two branches append the same text.
			if(sum==0){
				resultContent[0] += 3 + "%";
			}
			if(sum==1){
				resultContent[0] += 3 + "%";
			}
			if(sum==2){
				resultContent[0] += 4 + "%";
			}
			if(sum==3){
				resultContent[0] += 5 + "%";
			}
			if(sum==4){
				resultContent[0] += 7 + "%";
			}
			if(sum==5){
				resultContent[0] += 8 + "%";
			}
			if(sum==6){
				resultContent[0] += 10 + "%";
			}
			if(sum==7){
				resultContent[0] += 13 + "%";
			}
			if(sum==8){
				resultContent[0] += 16 + "%";
			}
			if(sum==9){
				resultContent[0] += 20 + "%";
			}
			if(sum==10){
				resultContent[0] += 25 + "%";
			}
			if(sum==11){
				resultContent[0] += 31 + "%";
			}
			if(sum==12){
				resultContent[0] += 37 + "%";
			}
			if(sum==13){
				resultContent[0] += 45 + "%";
			}
			if(sum>=14){
				resultContent[0] += ">53" + "%";
			}
			// Appends the age column's figure; with age 7 this row reads its resource text
			// followed by 21%.
			resultContent[1] += averageRisk + "%";
		}
		// This table uses other weights. Worked example: diabetes 0 gives 4, smoking 1 gives 0,
		// age 5 gives 6 and "8", totalCholesterol 3 gives 1, hdlCholesterol 2 gives 2,
		// bloodPressure 4 gives 2. The total is 15, which gives "20%".
		if(sex == 1){
			diabetesPoints = diabetes==0 ? 4:0;
			smokingPoints = smoking == 0 ? 2:0;
			// Ages 1 and 2 both give the text <1, and ages 7 to 9 share 8 points while their
			// average-risk text still differs.
			switch(age){
			case 1:agePoints=-9;averageRisk="<1";break;
			case 2:agePoints=-4;averageRisk="<1";break;
			case 3:agePoints=0;averageRisk="2";break;
			case 4:agePoints=3;averageRisk="5";break;
			case 5:agePoints=6;averageRisk="8";break;
			case 6:agePoints=7;averageRisk="12";break;
			case 7:agePoints=8;averageRisk="12";break;
			case 8:agePoints=8;averageRisk="13";break;
			case 9:agePoints=8;averageRisk="14";break;
			}
			switch(totalCholesterol){
			case 1:cholesterolPoints=-2;break;
			case 2:cholesterolPoints=0;break;
			case 3:cholesterolPoints=1;break;
			case 4:cholesterolPoints=1;break;
			case 5:cholesterolPoints=3;break;
			}
			switch(hdlCholesterol){
			case 1:hdlPoints=5;break;
			case 2:hdlPoints=2;break;
			case 3:hdlPoints=1;break;
			case 4:hdlPoints=0;break;
			case 5:hdlPoints=-3;break;
			}
			// Unlike the sex 0 table, this switch has no default; an unmatched value keeps the 0
			// set at the top.
			switch(bloodPressure){
			case 1:bloodPressurePoints=-3;break;
			case 2:bloodPressurePoints=0;break;
			case 3:bloodPressurePoints=0;break;
			case 4:bloodPressurePoints=2;break;
			case 5:bloodPressurePoints=3;
			break;
			}
			// total score mapped to a percentage
			int sum = diabetesPoints + smokingPoints + agePoints + cholesterolPoints + hdlPoints + bloodPressurePoints;
			if(sum<=-2){
				resultContent[0] += 1 + "%";
			}
			if(sum==-1){
				resultContent[0] += 2 + "%";
			}
			if(sum==0){
				resultContent[0] += 2 + "%";
			}
			if(sum==1){
				resultContent[0] += 2 + "%";
			}
			if(sum==2){
				resultContent[0] += 3 + "%";
			}
			if(sum==3){
				resultContent[0] += 3 + "%";
			}
			if(sum==4){
				resultContent[0] += 4 + "%";
			}
			if(sum==5){
				resultContent[0] += 4 + "%";
			}
			if(sum==6){
				resultContent[0] += 5 + "%";
			}
			if(sum==7){
				resultContent[0] += 6 + "%";
			}
			if(sum==8){
				resultContent[0] += 7 + "%";
			}
			if(sum==9){
				resultContent[0] += 8 + "%";
			}
			if(sum==10){
				resultContent[0] += 10 + "%";
			}
			if(sum==11){
				resultContent[0] += 11 + "%";
			}
			if(sum==12){
				resultContent[0] += 13 + "%";
			}
			if(sum==13){
				resultContent[0] += 15 + "%";
			}
			if(sum==14){
				resultContent[0] += 18 + "%";
			}
			if(sum==15){
				resultContent[0] += 20 + "%";
			}
			if(sum==16){
				resultContent[0] += 24 + "%";
			}
			if(sum>=17){
				resultContent[0] += ">27%";
			}
			resultContent[1] += averageRisk + "%";
		}
		// The adapter's own ResultItem objects are edited in place, and notifyDataSetChanged then
		// redraws the list with the new text.
		CalcuListAdapter calcuListAdapter = (CalcuListAdapter)resultListView.getAdapter();
		List<ResultItem> resultItems = calcuListAdapter.getItems();
		resultItems.get(0).text = resultContent[0];
		resultItems.get(1).text = resultContent[1];
		calcuListAdapter.notifyDataSetChanged();

	}
}
