/*
 * Builds the SCORTEN form: six number fields, a unit switch for BUN and glucose, and a one-row
 * selection list for malignancy. The list is kept across view rebuilds. onDestroyView saves the
 * typed texts and the unit, and the next onCreateView restores them along with the list choices in
 * selectedIndexes. onSwitchChanged sets the unit labels and the two unit-dependent limits.
 * updateResults adds one point per threshold passed, plus the list item's score, and shows a
 * mortality text from a string array.
 */
package com.dravonex.medcalcs.fragment.formula;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dravonex.common.widget.CornerListView;
import com.dravonex.common.widget.SwitchButton;
import com.dravonex.medcalcs.R;

import java.util.ArrayList;

import unnamed.AppSettings;
import unnamed.ConditionItem;
import unnamed.SelectItemListAdapter;

/**
 * SCORTEN: one point each for age >= 40, heart rate >= 120, malignancy, detached body surface
 * > 10%, BUN > 28 mg/dL (10 mmol/L), bicarbonate < 20 mmol/L and glucose > 252 mg/dL (14 mmol/L).
 */
public class CALCU_068 extends CalcuSelBaseFragment {

	private SwitchButton unitSwitch;
	private EditText ageInput, heartRateInput, bunInput, glucoseInput, bicarbonateInput, detachedInput;
	private TextView bunUnitView, glucoseUnitView, resultView;
	private CornerListView conditionList;
	/**
	 * Built once on the first pass and reused on every rebuild. Index 0 is the malignancy row read
	 * by updateResults.
	 */
	ArrayList<ConditionItem> conditions;
	// The typed texts and the unit, kept while the pop-up replaces this view.
	private String[] typedTexts;
	/**
	 * The unit switch value. It is restored into the switch on each rebuild.
	 */
	private int unitValue;
	/**
	 * Limits in the chosen unit, set by onSwitchChanged. They stay 0 until it first runs.
	 */
	private float bunLimit, glucoseLimit;

	private TextWatcher textWatcher = new CALCU_068$1(this);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.calcu_068, container, false);
		unitSwitch = (SwitchButton) rootView.findViewById(R.id.calcu_068_sb_unit);
		ageInput = (EditText) rootView.findViewById(R.id.calcu_068_et_age);
		heartRateInput = (EditText) rootView.findViewById(R.id.calcu_068_et_heart_rate);
		bunInput = (EditText) rootView.findViewById(R.id.calcu_068_et_bun);
		bunUnitView = (TextView) rootView.findViewById(R.id.calcu_068_tv_bun_unit);
		glucoseInput = (EditText) rootView.findViewById(R.id.calcu_068_et_glucose);
		glucoseUnitView = (TextView) rootView.findViewById(R.id.calcu_068_tv_glucose_unit);
		bicarbonateInput = (EditText) rootView.findViewById(R.id.calcu_068_et_bicarbonate);
		detachedInput = (EditText) rootView.findViewById(R.id.calcu_068_et_detached);
		conditionList = (CornerListView) rootView.findViewById(R.id.calcu_068_lv_condition);
		resultView = (TextView) rootView.findViewById(R.id.calcu_068_tv_result);

		if (selectedIndexes == null) {
			// If no default_units preference is stored, the unit value is 1.
			unitValue = AppSettings.preferences.getInt("default_units", 1);
			String[] contents = resources.getStringArray(R.array.calcu_068_condition_content);
			conditions = new ArrayList<ConditionItem>();
			conditions.add(createItem(contents[0], R.array.calcu_068_condition_value_0,
					R.array.calcu_068_condition_view_value_0));
		} else {
			for (int i = 0; i < selectedIndexes.length; i++) {
				// This branch relies on the conditions list built by an earlier pass through the
				// first branch.
				conditions.get(i).selectedIndex = selectedIndexes[i];
			}
		}
		EditText[] inputs = inputs();
		// On the first build typedTexts is null and nothing is restored. Otherwise each field gets
		// the text saved from the same position in inputs().
		for (int i = 0; typedTexts != null && i < inputs.length; i++) {
			inputs[i].setText(typedTexts[i]);
		}
		// The switch must hold the unit before onSwitchChanged reads which side is selected.
		unitSwitch.setSelectedValue(unitValue);
		conditionList.setAdapter(new SelectItemListAdapter(getActivity(), conditions));

		// The limits must be set before updateResults compares against them.
		onSwitchChanged();
		updateResults();
		unitSwitch.setOnClickSBListener(new CALCU_068$2(this));
		// The watcher is attached only after the texts are restored, so the restore does not reach
		// it.
		for (EditText input : inputs) {
			input.addTextChangedListener(textWatcher);
		}
		conditionList.setOnItemClickListener(new CALCU_068$3(this));
		return rootView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		EditText[] inputs = inputs();
		typedTexts = new String[inputs.length];
		for (int i = 0; i < inputs.length; i++) {
			typedTexts[i] = inputs[i].getText().toString();
		}
		// Saved here so the next onCreateView can put the switch back.
		unitValue = unitSwitch.getCurValue();
	}

	private EditText[] inputs() {
		// The order here defines how typedTexts lines up with the fields when it is saved and
		// restored, so it must stay fixed.
		return new EditText[] { ageInput, heartRateInput, bunInput, glucoseInput, bicarbonateInput, detachedInput };
	}

	/** Sets the BUN and glucose labels and limits for the chosen unit; the caller recomputes. */
	final void onSwitchChanged() {
		// The left side means mg/dL. For example, BUN 30 mg/dL is above 28 and scores, while
		// glucose 12 mmol/L is not above 14 and does not.
		boolean massUnits = unitSwitch.isLeftSelected();
		String unit = getResources().getString(massUnits ? R.string.unit_mgdL : R.string.unit_mmolL);
		bunUnitView.setText(unit);
		glucoseUnitView.setText(unit);
		bunLimit = massUnits ? 28f : 10f;
		glucoseLimit = massUnits ? 252f : 14f;
	}

	@Override
	protected final void updateResults() {
		// If any of the six fields is empty, only the prompt is shown.
		for (EditText input : inputs()) {
			if (TextUtils.isEmpty(input.getText())) {
				resultView.setText(R.string.calcu_068_result_text);
				return;
			}
		}
		// An unchosen malignancy counts 0.
		int score = conditions.get(0).getScore();
		// Age and heart rate count at the threshold itself, so exactly 40 years scores. The other
		// four tests are strict, so a bicarbonate of exactly 20 does not score.
		score += value(ageInput) >= 40 ? 1 : 0;
		score += value(heartRateInput) >= 120 ? 1 : 0;
		score += value(bunInput) > bunLimit ? 1 : 0;
		score += value(glucoseInput) > glucoseLimit ? 1 : 0;
		score += value(bicarbonateInput) < 20 ? 1 : 0;
		score += value(detachedInput) > 10 ? 1 : 0;
		String[] mortality = resources.getStringArray(R.array.calcu_068_mortality_show);
		resultView.setText(String.format(getResources().getString(R.string.calcu_068_result), score,
				mortality[Math.min(score, mortality.length - 1)]));
	}

	private static float value(EditText input) {
		return Float.parseFloat(input.getText().toString());
	}
}
