/*
 * Computes a rate from four chosen conditions and shows it as a percentage, plus its rounded
 * reciprocal with a range text. When the inherited selectedIndexes is null, onCreateView builds
 * four ConditionItem entries from string arrays. When selectedIndexes is set, it copies those
 * indexes back onto the existing entries instead. A click on a condition only passes the list and
 * position to the inherited listener. updateResults needs selectedIndexes to be set; it does the
 * arithmetic and writes both rows of the result list.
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

import unnamed.AdUtil;
import unnamed.CalcuListAdapter;
import unnamed.ConditionItem;
import unnamed.ResultItem;
import unnamed.SelectItemListAdapter;

/**
 * 计算037 [按所选条件计算发生率及其倒数]
 * 
 */
public class CALCU_037 extends CalcuSelBaseFragment {
    
	private CornerListView conditionList;
	/**
	 * Raw list of ConditionItem objects, kept on the instance so the restore branch can reuse it;
	 * in updateResults items 0 to 2 divide and item 3 multiplies.
	 */
	ArrayList conditions;
	
	private CornerListView resultList;
	
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	View view = inflater.inflate(R.layout.calcu_037, container, false);
    	conditionList = (CornerListView) view.findViewById(R.id.calcu_037_lv_condition);
    	
    	// No saved selection yet, so the four conditions are created, each from one content string
    	// and the value/view array pair with the same index.
    	if(selectedIndexes == null) {
            conditions = new ArrayList<ConditionItem>();
            String[] contents = resources.getStringArray(R.array.calcu_037_condition_content);
    		conditions.add(createItem(contents[0], R.array.calcu_037_condition_value_0,
                    R.array.calcu_037_condition_view_value_0));
    		conditions.add(createItem(contents[1], R.array.calcu_037_condition_value_1,
                    R.array.calcu_037_condition_view_value_1));
    		conditions.add(createItem(contents[2], R.array.calcu_037_condition_value_2,
                    R.array.calcu_037_condition_view_value_2));
    		conditions.add(createItem(contents[3], R.array.calcu_037_condition_value_3,
                    R.array.calcu_037_condition_view_value_3));
    	} else {
    	    // Restoring requires that conditions was already filled by an earlier pass of this
    	    // instance and holds at least as many items as selectedIndexes.
    	    for (int i = 0; i < selectedIndexes.length; i++) {
    	        ((ConditionItem) conditions.get(i)).selectedIndex = selectedIndexes[i];
    	    }
    	}
        conditionList.setAdapter(new SelectItemListAdapter(getActivity(), conditions));
        
        resultList = (CornerListView) view.findViewById(R.id.calcu_037_lv_result);
        resultList.setAdapter(new CalcuListAdapter(getActivity(),
            createItems(R.array.calcu_037_result_show, false, false)));
    
        // Returns at once while selectedIndexes is null, so a first display keeps the plain result
        // labels.
        updateResults();
        
        conditionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView parent, View view, int position, long id) {
			    listener.onItemSelected(conditions, position);
			}
		});
        	
        return view;
    }
    
    @Override
    protected final void updateResults() {
        if (selectedIndexes == null)
            return;
        
        // Ratio is score3 / (score0 × score1 × score2), computed in float, so a zero divisor gives
        // infinity instead of an exception. For example, scores 10, 10, 10 and 2 give 0.002.
        float NNT = 1;
        for (int i = 0; i < 3; i++) {
        	NNT = NNT / ((ConditionItem) conditions.get(i)).getScore();
        }
        NNT = NNT * ((ConditionItem) conditions.get(3)).getScore();
        
		// As a percentage, 0.002 becomes 0.2; any value below 0.0001 is shown as the fixed
		// "<<0.001" text instead.
		float incidence = 100 * NNT;
		incidence = AdUtil.roundToDecimals(incidence, 3);		
		
		String incidenceShow = String.valueOf(incidence);
		if (incidence < 0.0001) {
			incidenceShow = "<<0.001";
		}
		
		// The rounded reciprocal of the unrounded ratio replaces the ratio: 0.002 becomes 500.
		// Math.round returns a whole number, so the value is finite from here on.
		NNT = Math.round(1 / NNT);
		
		String conclusion = "";		
		// The four ranges (up to 1000, up to 10000, up to 100000, above) don't overlap, so exactly
		// one adds its risk text after the same frequency text; 500 falls in the first range.
		if (NNT <= 1000) {
			String frequencyText = String.format(getResources().getString(R.string.calcu_037_conclusion1), NNT);
			String riskText = getResources().getString(R.string.calcu_037_conclusion5);
				
			conclusion = frequencyText + riskText;
		}
		if (NNT > 1000 && NNT <=10000) {
			String frequencyText = String.format(getResources().getString(R.string.calcu_037_conclusion1), NNT);
			String riskText = getResources().getString(R.string.calcu_037_conclusion4);
				
			conclusion = frequencyText + riskText;
		}
		if (NNT > 10000 && NNT <= 100000) {
			String frequencyText = String.format(getResources().getString(R.string.calcu_037_conclusion1), NNT);
			String riskText = getResources().getString(R.string.calcu_037_conclusion2);
				
			conclusion = frequencyText + riskText;
		}
		if (NNT > 100000) {
			String frequencyText = String.format(getResources().getString(R.string.calcu_037_conclusion1), NNT);
			String riskText = getResources().getString(R.string.calcu_037_conclusion3);
				
			conclusion = frequencyText + riskText;
		}
		
		String[] showArray = resources.getStringArray(R.array.calcu_037_result_show);
		CalcuListAdapter resultAdapter = (CalcuListAdapter)resultList.getAdapter();

		// Built from the resource labels plus the new values rather than from the rows' current
		// text, so repeated updates replace the values instead of piling them up.
		showArray[0] = showArray[0] + incidenceShow + "%";
		showArray[1] = showArray[1] + conclusion; 
		
		List<ResultItem> items = resultAdapter.getItems();
		items.get(0).text = showArray[0];		
		items.get(1).text = showArray[1];
		
		resultAdapter.notifyDataSetChanged();
    }
}
