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
 * Seven ConditionItems feed a two-row result list, and the result text is rebuilt from resources
 * every time updateResults runs.
 */
public class CALCU_030 extends CalcuSelBaseFragment
{
	private CornerListView resultListView;
	private CornerListView conditionListView;
	ArrayList conditionItems;

	@Override
	public View onCreateView(LayoutInflater defaultInflater, ViewGroup group, Bundle bundle)
	{
		View v = defaultInflater.inflate(R.layout.calcu_030, group, false);

		conditionListView = (CornerListView)v.findViewById(R.id.calcu_030_lv_condition);
		// A null selectedIndexes means a first build. Otherwise conditionItems from the earlier
		// build is reused and only the selections are copied back, by position.
		if(CALCU_030.this.selectedIndexes == null){
			ArrayList list = new ArrayList();
			String[] sArray = resources.getStringArray(R.array.calcu_030_condition_content);
			// Item order fixes the indexes read in updateResults: 0 apgarScore, 1 wcs, 2 tms, 3
			// ms, 4 hrs, 5 operationType, 6 amnionic.
			list.add(createItem(sArray[0], R.array.calcu_030_condition_value_0, R.array.calcu_030_condition_view_value_0));
			list.add(createItem(sArray[1], R.array.calcu_030_condition_value_1, R.array.calcu_030_condition_view_value_1));
			list.add(createItem(sArray[2], R.array.calcu_030_condition_value_2, R.array.calcu_030_condition_view_value_2));
			list.add(createItem(sArray[3], R.array.calcu_030_condition_value_3, R.array.calcu_030_condition_view_value_3));
			list.add(createItem(sArray[4], R.array.calcu_030_condition_value_4, R.array.calcu_030_condition_view_value_4));
			list.add(createItem(sArray[5], R.array.calcu_030_condition_value_5, R.array.calcu_030_condition_view_value_5));
			list.add(createItem(sArray[6], R.array.calcu_030_condition_value_6, R.array.calcu_030_condition_view_value_6));
			CALCU_030.this.conditionItems = list;
		}
		else{
			// restore previously selected values
			for(int i=0; i<CALCU_030.this.selectedIndexes.length; i++){
				((ConditionItem)CALCU_030.this.conditionItems.get(i)).selectedIndex = CALCU_030.this.selectedIndexes[i];
			}
		}

		conditionListView.setAdapter(new SelectItemListAdapter(CALCU_030.this.getActivity(), CALCU_030.this.conditionItems));

		resultListView = ((CornerListView)v.findViewById(R.id.calcu_030_lv_result));
		// updateResults writes result rows 0 and 1, so calcu_030_result_show must hold at least
		// two entries.
		resultListView.setAdapter(new CalcuListAdapter(CALCU_030.this.getActivity(), createItems(R.array.calcu_030_result_show, false, false)));
		// This must come after setAdapter, because updateResults reads its rows back through
		// resultListView.getAdapter().
		updateResults();

		CALCU_030.this.conditionListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView adapterview, View v, int i,
					long l) {
				// The list and the clicked position are passed on; this fragment does not
				// recalculate here.
				listener.onItemSelected(CALCU_030.this.conditionItems, i);
			}
		});

		return v;
	}

	/**
	 * Only apgarScore 0 or 1 appends anything. Any other value leaves both rows as their resource
	 * text. A switch case that does not match keeps that part's score at 0.
	 */
	@Override
	protected final void updateResults()
	{
		int sc1 = 0;
		int sc2 = 0;
		int sc3 = 0;
		int sc4 = 0;
		int sc5 = 0;
		int sc6 = 0;
		// If wcs is outside 1..9, strId stays empty and row 1 gets only "%".
		String strId = "";
		String[] resultContent = resources.getStringArray(R.array.calcu_030_result_show);

		int apgarScore = ((ConditionItem)conditionItems.get(0)).getScore();
		int operationType = ((ConditionItem)conditionItems.get(5)).getScore();
		int amnionic = ((ConditionItem)conditionItems.get(6)).getScore();
		int wcs = ((ConditionItem)conditionItems.get(1)).getScore();
		int tms = ((ConditionItem)conditionItems.get(2)).getScore();
		int ms = ((ConditionItem)conditionItems.get(3)).getScore();
		int hrs = ((ConditionItem)conditionItems.get(4)).getScore();

		// Worked example: operationType 0 gives 2, amnionic 0 gives 2, wcs 3 gives 1 and "7", tms
		// 2 gives 0, ms 3 gives 0, hrs 3 gives 1. The total is 6, so the rows get "10%" and "7%".
		if(apgarScore == 0){
			sc1 = operationType==0 ? 2:0;
			sc2 = amnionic == 0 ? 2:0;
			switch(wcs){
			case 1:sc3=-1;strId="3";break;
			case 2:sc3=0;strId="5";break;
			case 3:sc3=1;strId="7";break;
			case 4:sc3=2;strId="11";break;
			case 5:sc3=3;strId="14";break;
			case 6:sc3=4;strId="16";break;
			case 7:sc3=5;strId="21";break;
			case 8:sc3=6;strId="25";break;
			case 9:sc3=7;strId="30";break;
			}
			switch(tms){
			case 1:sc4=-3;break;
			case 2:sc4=0;break;
			case 3:sc4=1;break;
			case 4:sc4=2;break;
			case 5:sc4=3;break;
			}
			switch(ms){
			case 1:sc5=2;break;
			case 2:sc5=1;break;
			case 3:sc5=0;break;
			case 4:sc5=0;break;
			case 5:sc5=-2;break;
			}
			switch(hrs){
			case 1:sc6=0;break;
			case 2:sc6=0;break;
			case 3:sc6=1;break;
			case 4:sc6=2;break;
			case 5:sc6=3;
			break;
			default:
				sc6=0;
				break;
			}
			// total score mapped to a percentage
			int socreA = sc2 + sc3 + sc4 + sc5 + sc6 + sc1;
			if(socreA<0){
				resultContent[0] += 2 + "%";
			}
			if(socreA==0){
				resultContent[0] += 3 + "%";
			}
			if(socreA==1){
				resultContent[0] += 3 + "%";
			}
			if(socreA==2){
				resultContent[0] += 4 + "%";
			}
			if(socreA==3){
				resultContent[0] += 5 + "%";
			}
			if(socreA==4){
				resultContent[0] += 7 + "%";
			}
			if(socreA==5){
				resultContent[0] += 8 + "%";
			}
			if(socreA==6){
				resultContent[0] += 10 + "%";
			}
			if(socreA==7){
				resultContent[0] += 13 + "%";
			}
			if(socreA==8){
				resultContent[0] += 16 + "%";
			}
			if(socreA==9){
				resultContent[0] += 20 + "%";
			}
			if(socreA==10){
				resultContent[0] += 25 + "%";
			}
			if(socreA==11){
				resultContent[0] += 31 + "%";
			}
			if(socreA==12){
				resultContent[0] += 37 + "%";
			}
			if(socreA==13){
				resultContent[0] += 45 + "%";
			}
			if(socreA>=14){
				resultContent[0] += ">53" + "%";
			}
			resultContent[1] += strId + "%";
		}
		// This table uses other weights. Worked example: operationType 0 gives 4, amnionic 1 gives
		// 0, wcs 5 gives 6 and "8", tms 3 gives 1, ms 2 gives 2, hrs 4 gives 2. The total is 15,
		// which gives "20%".
		if(apgarScore == 1){
			sc1 = operationType==0 ? 4:0;
			sc2 = amnionic == 0 ? 2:0;
			switch(wcs){
			case 1:sc3=-9;strId="<1";break;
			case 2:sc3=-4;strId="<1";break;
			case 3:sc3=0;strId="2";break;
			case 4:sc3=3;strId="5";break;
			case 5:sc3=6;strId="8";break;
			case 6:sc3=7;strId="12";break;
			case 7:sc3=8;strId="12";break;
			case 8:sc3=8;strId="13";break;
			case 9:sc3=8;strId="14";break;
			}
			switch(tms){
			case 1:sc4=-2;break;
			case 2:sc4=0;break;
			case 3:sc4=1;break;
			case 4:sc4=1;break;
			case 5:sc4=3;break;
			}
			switch(ms){
			case 1:sc5=5;break;
			case 2:sc5=2;break;
			case 3:sc5=1;break;
			case 4:sc5=0;break;
			case 5:sc5=-3;break;
			}
			switch(hrs){
			case 1:sc6=-3;break;
			case 2:sc6=0;break;
			case 3:sc6=0;break;
			case 4:sc6=2;break;
			case 5:sc6=3;
			break;
			}
			// total score mapped to a percentage
			int socreB = sc1 + sc2 + sc3 + sc4 + sc5 + sc6;
			// The bands run from -2 or below (1%) up to 17 or above (">27").
			if(socreB<=-2){
				resultContent[0] += 1 + "%";
			}
			if(socreB==-1){
				resultContent[0] += 2 + "%";
			}
			if(socreB==0){
				resultContent[0] += 2 + "%";
			}
			if(socreB==1){
				resultContent[0] += 2 + "%";
			}
			if(socreB==2){
				resultContent[0] += 3 + "%";
			}
			if(socreB==3){
				resultContent[0] += 3 + "%";
			}
			if(socreB==4){
				resultContent[0] += 4 + "%";
			}
			if(socreB==5){
				resultContent[0] += 4 + "%";
			}
			if(socreB==6){
				resultContent[0] += 5 + "%";
			}
			if(socreB==7){
				resultContent[0] += 6 + "%";
			}
			if(socreB==8){
				resultContent[0] += 7 + "%";
			}
			if(socreB==9){
				resultContent[0] += 8 + "%";
			}
			if(socreB==10){
				resultContent[0] += 10 + "%";
			}
			if(socreB==11){
				resultContent[0] += 11 + "%";
			}
			if(socreB==12){
				resultContent[0] += 13 + "%";
			}
			if(socreB==13){
				resultContent[0] += 15 + "%";
			}
			if(socreB==14){
				resultContent[0] += 18 + "%";
			}
			if(socreB==15){
				resultContent[0] += 20 + "%";
			}
			if(socreB==16){
				resultContent[0] += 24 + "%";
			}
			if(socreB>=17){
				resultContent[0] += ">27%";
			}
			resultContent[1] += strId + "%";
		}
		CalcuListAdapter calcuListAdapter = (CalcuListAdapter)resultListView.getAdapter();
		List resultItems = calcuListAdapter.getItems();
		((ResultItem)resultItems.get(0)).text = resultContent[0];
		((ResultItem)resultItems.get(1)).text = resultContent[1];
		// The row text was changed in place, so the list redraws only after this notify.
		calcuListAdapter.notifyDataSetChanged();

	}
}
