/*
 * Scores seventeen selectable conditions into a point total, a percentage picked from one of two
 * tables, and a separate sum of three conditions, all shown in a result list. On first creation it
 * builds the condition items from paired string arrays; on later creations it copies
 * selectedIndexes back into the kept conditions list. Clicks go to a base-class listener, and
 * updateResults reads each condition's score by a fixed index, so the order in which items are
 * added must match those indexes. Nothing is scored while selectedIndexes is null.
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

public class CALCU_009 extends CalcuSelBaseFragment {
    private CornerListView conditionList;
    private CornerListView resultList;

    /**
     * Kept as a field so the same items, with their selectedIndex, outlive a new view. The restore
     * branch below reuses it without rebuilding.
     */
    ArrayList<ConditionItem> conditions;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.calcu_009, container, false);

        conditionList = (CornerListView) view.findViewById(R.id.calcu_009_lv_condition);
        // A null selectedIndexes means no selection state exists yet, so the list is built from
        // resources. Each item takes title i with the value and view-value arrays numbered i.
        if (selectedIndexes == null) { // first time
            ArrayList<ConditionItem> conditionItems = new ArrayList<>();
            String[] conditionTitles = resources.getStringArray(R.array.calcu_009_condition_content);
            conditionItems.add(createItem(conditionTitles[0], R.array.calcu_009_condition_value_0,
                    R.array.calcu_009_condition_view_value_0));
            conditionItems.add(createItem(conditionTitles[1], R.array.calcu_009_condition_value_1,
                    R.array.calcu_009_condition_view_value_1));
            conditionItems.add(createItem(conditionTitles[2], R.array.calcu_009_condition_value_2,
                    R.array.calcu_009_condition_view_value_2));
            conditionItems.add(createItem(conditionTitles[3], R.array.calcu_009_condition_value_3,
                    R.array.calcu_009_condition_view_value_3));
            conditionItems.add(createItem(conditionTitles[4], R.array.calcu_009_condition_value_4,
                    R.array.calcu_009_condition_view_value_4));
            conditionItems.add(createItem(conditionTitles[5], R.array.calcu_009_condition_value_5,
                    R.array.calcu_009_condition_view_value_5));
            conditionItems.add(createItem(conditionTitles[6], R.array.calcu_009_condition_value_6,
                    R.array.calcu_009_condition_view_value_6));
            conditionItems.add(createItem(conditionTitles[7], R.array.calcu_009_condition_value_7,
                    R.array.calcu_009_condition_view_value_7));
            conditionItems.add(createItem(conditionTitles[8], R.array.calcu_009_condition_value_8,
                    R.array.calcu_009_condition_view_value_8));
            conditionItems.add(createItem(conditionTitles[9], R.array.calcu_009_condition_value_9,
                    R.array.calcu_009_condition_view_value_9));
            conditionItems.add(createItem(conditionTitles[10], R.array.calcu_009_condition_value_10,
                    R.array.calcu_009_condition_view_value_10));
            conditionItems.add(createItem(conditionTitles[11], R.array.calcu_009_condition_value_11,
                    R.array.calcu_009_condition_view_value_11));
            conditionItems.add(createItem(conditionTitles[12], R.array.calcu_009_condition_value_12,
                    R.array.calcu_009_condition_view_value_12));
            conditionItems.add(createItem(conditionTitles[13], R.array.calcu_009_condition_value_13,
                    R.array.calcu_009_condition_view_value_13));
            conditionItems.add(createItem(conditionTitles[14], R.array.calcu_009_condition_value_14,
                    R.array.calcu_009_condition_view_value_14));
            conditionItems.add(createItem(conditionTitles[15], R.array.calcu_009_condition_value_15,
                    R.array.calcu_009_condition_view_value_15));
            conditionItems.add(createItem(conditionTitles[16], R.array.calcu_009_condition_value_16,
                    R.array.calcu_009_condition_view_value_16));
            conditions = conditionItems;

        } else { // keep the selected state
            // Requires conditions to have been built by an earlier creation and to hold at least
            // selectedIndexes.length items.
            for (int i = 0; i < selectedIndexes.length; i++) {
                conditions.get(i).selectedIndex = selectedIndexes[i];
            }
        }
        conditionList.setAdapter(new SelectItemListAdapter(getActivity(), conditions));

        resultList = (CornerListView) view.findViewById(R.id.calcu_009_lv_result);
        ArrayList<ResultItem> resultItems = createItems(R.array.calcu_009_result_show, false, false);
        resultList.setAdapter(new CalcuListAdapter(getActivity(), resultItems));

        // Called before the click listener is set so restored selections show their result at
        // once. On first creation it changes nothing, because selectedIndexes is still null.
        updateResults();

        conditionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Passes the whole list and the tapped position to the base-class listener, which
                // handles choosing a value.
                listener.onItemSelected(conditions, position);
            }
        });

        return view;
    }

    @Override
    protected final void updateResults() {
        int result = 0;
        int respRateScore = 0;
        int phScore = 0;
        int sodiumScore = 0;
        int creatinineCode = 0;
        int ageChronicScore = 0;
        int acuteRenalFailure = 0;
        int potassiumScore = 0;
        int wbcScore = 0;
        int hctScore = 0;
        // Read before the null check, so conditions must already exist even when nothing else is
        // computed.
        ageChronicScore = conditions.get(13).getScore();
        int gcsScore = 0;

        if (selectedIndexes != null) {
            // Indexes 14 to 16 are summed into gcsScore. It enters the total as 15 − gcsScore and
            // is also shown on its own in row 2, so a sum of 15 adds nothing and lower sums add
            // more.
            for (int i = 14; i < 17; i++) {
                ConditionItem item = conditions.get(i);
                gcsScore += item.getScore();
            }
            wbcScore = conditions.get(12).getScore();
            hctScore = conditions.get(11).getScore();

            creatinineCode = conditions.get(10).getScore();
            acuteRenalFailure = conditions.get(1).getScore();

            potassiumScore = conditions.get(9).getScore();
            sodiumScore = conditions.get(8).getScore();
            phScore = conditions.get(7).getScore();

            respRateScore = conditions.get(5).getScore();
            int mapScore = conditions.get(3).getScore();
            int temperatureScore = conditions.get(2).getScore();

            // the first condition also selects the percentage table below
            int firstConditionScore = conditions.get(0).getScore();
            // A first-condition score of 6 adds only 5 to the total but still selects the first
            // percentage table below, as a score of 2 does. Any other score is added as it is and
            // selects the second table.
            if (firstConditionScore == 6) {
                ageChronicScore += 5;
            } else {
                ageChronicScore += firstConditionScore;
            }

            int oxygenationScore = conditions.get(6).getScore();
            int heartRateScore = conditions.get(4).getScore();

            result = 0;
            result += (15 - gcsScore) + ageChronicScore + wbcScore + hctScore;

            // Creatinine points depend on whether condition 1 scores 1. With it, codes 0 to 4 add
            // 8, 6, 4, 0 and 2; without it they add 4, 3, 2, 0 and 2. Any other code, or a
            // condition 1 score other than 0 or 1, adds nothing.
            if (acuteRenalFailure == 1) {
                if (creatinineCode == 0) {
                    result = result + 8;
                }
                if (creatinineCode == 1) {
                    result = result + 6;
                }
                if (creatinineCode == 2) {
                    result = result + 4;
                }
                if (creatinineCode == 3) {
                    result = result + 0;
                }
                if (creatinineCode == 4) {
                    result = result + 2;
                }
            }
            if (acuteRenalFailure == 0) {
                if (creatinineCode == 0) {
                    result = result + 4;
                }
                if (creatinineCode == 1) {
                    result = result + 3;
                }
                if (creatinineCode == 2) {
                    result = result + 2;
                }
                if (creatinineCode == 3) {
                    result = result + 0;
                }
                if (creatinineCode == 4) {
                    result = result + 2;
                }
            }
            // Worked example: conditions 14 to 16 summing to 15 contribute 0. A first condition of
            // 6 adds 5, and condition 13 scoring 2 makes ageChronicScore 7. Condition 1 at 1 with
            // creatinine code 0 adds 8. With all other scores 0, the total is 15.
            result = result + potassiumScore + sodiumScore + phScore + respRateScore + mapScore + temperatureScore;
            result = result + oxygenationScore + heartRateScore;
            String percentResult = "";
            // Continuing the example, the first-condition score of 6 picks this table, and a total
            // of 15 falls in 15 to 19, giving "11%". A negative total matches no range and leaves
            // the percentage empty.
            if (firstConditionScore == 6 || firstConditionScore == 2) {
                if (result >= 0 && result <= 4) {
                    percentResult = "1% ";
                }
                if (result >= 5 && result <= 9) {
                    percentResult = "3% ";
                }
                if (result >= 10 && result <= 14) {
                    percentResult = "6% ";
                }
                if (result >= 15 && result <= 19) {
                    percentResult = "11%";
                }
                if (result >= 20 && result <= 24) {
                    percentResult = "29%";
                }
                if (result >= 25 && result <= 29) {
                    percentResult = "37%";
                }
                if (result >= 30 && result <= 34) {
                    percentResult = "71% ";
                }
                if (result > 34) {
                    percentResult = "87%";
                }
            } else {
                if (result >= 0 && result <= 4) {
                    percentResult = "4%";
                }
                if (result >= 5 && result <= 9) {
                    percentResult = "6% ";
                }
                if (result >= 10 && result <= 14) {
                    percentResult = "12%";
                }
                if (result >= 15 && result <= 19) {
                    percentResult = "22%";
                }
                if (result >= 20 && result <= 24) {
                    percentResult = "40%";
                }
                if (result >= 25 && result <= 29) {
                    percentResult = "51%";
                }
                if (result >= 30 && result <= 34) {
                    percentResult = "71%";
                }
                if (result > 34) {
                    percentResult = "82%";
                }
            }

            // Labels are read from resources on each call and the values appended, so each row
            // shows its label followed by the current value.
            String[] stringResult = resources.getStringArray(R.array.calcu_009_result_show);
            stringResult[0] = stringResult[0] + result;
            stringResult[1] = stringResult[1] + percentResult;
            stringResult[2] = stringResult[2] + gcsScore;

            CalcuListAdapter adapter = (CalcuListAdapter) resultList.getAdapter();
            List<ResultItem> items = adapter.getItems();
            items.get(0).text = stringResult[0];
            items.get(1).text = stringResult[1];
            items.get(2).text = stringResult[2];
            adapter.notifyDataSetChanged();
        }
    }
}
