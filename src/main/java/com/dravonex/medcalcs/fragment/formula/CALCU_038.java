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
 * 计算038 [根据体征/症状给出分级及死亡率]
 * 
 */
public class CALCU_038 extends CalcuBaseFragment {
    
	private CornerListView signsSymptomsList;
	private CornerListView gradeList;
	
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	View view = inflater.inflate(R.layout.calcu_038, container, false);
    	signsSymptomsList = (CornerListView) view.findViewById(R.id.calcu_038_lv_signs_symptoms);
 		signsSymptomsList.setAdapter(new CalcuListAdapter(getActivity(), 
 				createItemsWithValues(R.array.calcu_038_signs_symptoms_value, R.array.calcu_038_signs_symptoms_show)));
 		
 		gradeList = (CornerListView) view.findViewById(R.id.calcu_038_lv_grade);
		gradeList.setAdapter(new CalcuListAdapter(getActivity(), 
				createItems(R.array.calcu_038_grade_show, false, false)));
        
        signsSymptomsList.setOnItemClickListener(singleSelectListener);
        gradeList.setOnItemClickListener(singleSelectListener);
        return view;
    }
    
    @Override
    protected final void updateResults() {
    	
    	CalcuListAdapter signsSymptomsAdapter =	((CalcuListAdapter)signsSymptomsList.getAdapter());    	
		long id = signsSymptomsAdapter.getSelectedId();
    	
		String[] showArray = resources.getStringArray(R.array.calcu_038_grade_show);
	
		CalcuListAdapter gradeAdapter = (CalcuListAdapter)gradeList.getAdapter();
		List<ResultItem> items = gradeAdapter.getItems();
								
		String grade = ""; 
		String clinicalDeathRate = "";
		
		// Independent tests on ids 1 to 5; any other id leaves grade and rate empty, so the row
		// shows only the label followed by two spaces.
		if (id == 1) {
			grade = "I";
			clinicalDeathRate = "患者死亡率大约为30%";
		}
		if (id == 2) {
			grade = "II";
			clinicalDeathRate = "患者死亡率大约为40%";
		}		
		if (id == 3) {
			grade = "III";
			clinicalDeathRate = "患者死亡率大约为50%";
		}
		if (id == 4) {
			grade = "IV";
			clinicalDeathRate = "患者死亡率大约为80%";
		}
		if (id == 5) {
			grade = "V";
			clinicalDeathRate = "患者死亡率大约为90%";
		}
			
		// Built from the resource label each time, so a new selection replaces the old text; for
		// example, id 4 gives the label, "IV", two spaces, then the id 4 rate sentence.
		items.get(0).text = showArray[0] + grade + "  " + clinicalDeathRate;
    
		gradeAdapter.notifyDataSetChanged();
    }
}
