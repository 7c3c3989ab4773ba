/*
 * Shows a grade on the first row of a result list, chosen from the single selection in a
 * signs/symptoms list. Both lists get adapters built from string arrays and share the inherited
 * singleSelectListener. updateResults reads the selected id from the first list and rewrites the
 * second list's first row; this class never calls it itself.
 */
package com.dravonex.medcalcs.fragment.formula;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dravonex.common.widget.CornerListView;
import com.dravonex.medcalcs.R;

import java.util.List;

import unnamed.CalcuListAdapter;
import unnamed.ResultItem;

/**
 * 计算036 [根据体征/症状给出分级]
 * 
 */
public class CALCU_036 extends CalcuBaseFragment {
    
	private CornerListView signsSymptomsList;
	private CornerListView gradeList;
	
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	View view = inflater.inflate(R.layout.calcu_036, container, false);
    	signsSymptomsList = (CornerListView) view.findViewById(R.id.calcu_036_lv_signs_symptoms);
 		signsSymptomsList.setAdapter(new CalcuListAdapter(getActivity(), 
 				createItemsWithValues(R.array.calcu_036_signs_symptoms_value, R.array.calcu_036_signs_symptoms_show)));
 		
 		gradeList = (CornerListView) view.findViewById(R.id.calcu_036_lv_grade);
		gradeList.setAdapter(new CalcuListAdapter(getActivity(), 
				createItems(R.array.calcu_036_grade_show, false, false)));
        
        signsSymptomsList.setOnItemClickListener(singleSelectListener);
        gradeList.setOnItemClickListener(singleSelectListener);
        return view;
    }
    
    @Override
    protected final void updateResults() {
    	
    	// Ids 1 to 4 map to Roman numerals; any other id, such as one for no selection, gives an
    	// empty grade.
    	CalcuListAdapter signsSymptomsAdapter =	((CalcuListAdapter)signsSymptomsList.getAdapter());    	
		long id = signsSymptomsAdapter.getSelectedId();
    	
		String[] showArray = resources.getStringArray(R.array.calcu_036_grade_show);
	
		CalcuListAdapter gradeAdapter = (CalcuListAdapter)gradeList.getAdapter();
		List<ResultItem> items = gradeAdapter.getItems();
								
		String grade = ((id == 4) ? "IV" : 
						(id ==3) ? "III" :
						(id == 2) ? "II":
						(id == 1) ? "I":"");
			
		// Rebuilt from the resource label each time rather than from the row's current text, so a
		// new selection replaces the grade instead of appending to it; for example, id 3 gives the
		// label followed by "III".
		items.get(0).text = showArray[0] + grade;
    
		// The adapter's item was changed in place, so the list must be told to redraw it.
		gradeAdapter.notifyDataSetChanged();
    }
}
