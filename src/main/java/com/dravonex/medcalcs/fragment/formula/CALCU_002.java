/*
 * Adds up the selected ids of five single-choice lists and maps the total to three percentage
 * lines in a result list. onCreateView fills each list from a pair of value and display arrays and
 * gives all five the same singleSelectListener; the result list is built from
 * calcu_002_result_show alone. updateResults reads each adapter's selected id, picks one of three
 * fixed percentage sets by the total, and rewrites the four result rows in place.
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

public class CALCU_002 extends CalcuBaseFragment {

    private CornerListView ageList;
    private CornerListView iebpList;
    private CornerListView weakList;
    private CornerListView tsatList;
    private CornerListView mellitusList;
    private CornerListView resultList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.calcu_002, container, false);

        ageList = (CornerListView) view.findViewById(R.id.lv_age);
        ageList.setAdapter(new CalcuListAdapter(this.getActivity(), createItemsWithValues(R.array.calcu_002_age_value, R.array.calcu_002_age_show)));

        iebpList = (CornerListView) view.findViewById(R.id.lv_iebp);
        iebpList.setAdapter(new CalcuListAdapter(this.getActivity(), createItemsWithValues(R.array.calcu_002_iebp_value, R.array.calcu_002_iebp_show)));

        weakList = (CornerListView) view.findViewById(R.id.lv_weak);
        weakList.setAdapter(new CalcuListAdapter(this.getActivity(), createItemsWithValues(R.array.calcu_002_weak_value, R.array.calcu_002_weak_show)));

        tsatList = (CornerListView) view.findViewById(R.id.lv_tsat);
        tsatList.setAdapter(new CalcuListAdapter(this.getActivity(), createItemsWithValues(R.array.calcu_002_tsat_value, R.array.calcu_002_tsat_show)));

        mellitusList = (CornerListView) view.findViewById(R.id.lv_mellitus);
        mellitusList.setAdapter(new CalcuListAdapter(this.getActivity(), createItemsWithValues(R.array.calcu_002_mellitus_value, R.array.calcu_002_mellitus_show)));

        resultList = (CornerListView)view.findViewById(R.id.lv_result);
        // updateResults writes items 0 to 3, so this list needs at least four rows from the
        // display array.
        resultList.setAdapter(new CalcuListAdapter(this.getActivity(), createItems(R.array.calcu_002_result_show, false, false)));

        ageList.setOnItemClickListener(singleSelectListener);
        iebpList.setOnItemClickListener(singleSelectListener);
        weakList.setOnItemClickListener(singleSelectListener);
        tsatList.setOnItemClickListener(singleSelectListener);
        mellitusList.setOnItemClickListener(singleSelectListener);

        return view;
    }

    @Override
    final protected void updateResults()
    {
        // The score is the selected id of each of the five lists added together.
        long result = ((CalcuListAdapter)ageList.getAdapter()).getSelectedId() +
                ((CalcuListAdapter)iebpList.getAdapter()).getSelectedId() +
                ((CalcuListAdapter)weakList.getAdapter()).getSelectedId() +
                ((CalcuListAdapter)tsatList.getAdapter()).getSelectedId() +
                ((CalcuListAdapter)mellitusList.getAdapter()).getSelectedId();

        String[] show = resources.getStringArray(R.array.calcu_002_result_show);

        String line1 = "";
        String line2 = "";
        String line3 = "";

        // The three ranges cover every total: below 4, 4 or 5, and 6 or more. A total of 5, for
        // example, gives 4.1%, 5.9% and 9.8%.
        if(result<4)
        {
            line1 = "1.0%";
            line2 = "1.2%";
            line3 = "3.1%";
        }
        if(result>3 && result <6)
        {
            line1 = "4.1%";
            line2 = "5.9%";
            line3 = "9.8%";
        }
        if(result>5)
        {
            line1 = "8.1%";
            line2 = "11.7%";
            line3 = "17.8%";
        }

        CalcuListAdapter adapter = (CalcuListAdapter)resultList.getAdapter();
        List<ResultItem> items = adapter.getItems();
        // Each row keeps its label from the show array and appends a value: row 0 gets the total
        // and rows 1 to 3 the percentages. notifyDataSetChanged is needed because the items are
        // edited in place, and without it the list would keep showing the old text.
        items.get(0).text = show[0]+result;
        items.get(1).text = show[1]+line1;
        items.get(2).text = show[2]+line2;
        items.get(3).text = show[3]+line3;
        adapter.notifyDataSetChanged();
    }
}
