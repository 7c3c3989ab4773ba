/*
 * Scores a checklist on demand: when the result button is tapped, the whole-number part of the
 * typed age is added to the current values of nineteen switch buttons, and the total is shown in a
 * dialog with one of five grade texts. A separate page switch only changes which of three tables
 * is visible. Inputs on hidden pages still count toward the sum. Nothing is recomputed as inputs
 * change; the views looked up in onCreateView are read again on each tap.
 */
package com.dravonex.medcalcs.fragment.formula;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TableLayout;

import com.dravonex.common.widget.SwitchButton;
import com.dravonex.medcalcs.R;

import unnamed.AdUtil;
import unnamed.SwitchListener;

/**
 *	计算- 年龄加各项指标得分累计，并给出分级结果
 */
public class CALCU_064 extends CalcuBaseFragment {

	/*控件*/

	SwitchButton pageSwitch;
	/**
	 * These are the three pages of inputs. After each page switch, the listener leaves exactly one
	 * of them visible.
	 */
	TableLayout page1Layout;
	TableLayout page2Layout;
	TableLayout page3Layout;

	private EditText ageEdit;
	private SwitchButton femaleSwitch;
	private SwitchButton nursingHomeSwitch;
	private SwitchButton neoplasticHistorySwitch;
	private SwitchButton liverDiseaseSwitch;
	private SwitchButton chfSwitch;
	private SwitchButton cerebrovascularSwitch;
	private SwitchButton renalDiseaseSwitch;
	private SwitchButton alteredMentalStatusSwitch;
	private SwitchButton respiratoryRateSwitch;
	private SwitchButton systolicBpSwitch;
	private SwitchButton temperatureSwitch;
	private SwitchButton pulseSwitch;
	private SwitchButton phSwitch;
	private SwitchButton bunSwitch;
	private SwitchButton sodiumSwitch;
	private SwitchButton glucoseSwitch;
	private SwitchButton hematocritSwitch;
	private SwitchButton partialPressureOxygenSwitch;
	private SwitchButton pleuralEffusionSwitch;
	

	private Button resultButton;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.calcu_064, container, false);
		
		pageSwitch = (SwitchButton)view.findViewById(R.id.sb_page);
		page1Layout = (TableLayout)view.findViewById(R.id.tl_page_1);
		page2Layout = (TableLayout)view.findViewById(R.id.tl_page_2);
		page3Layout = (TableLayout)view.findViewById(R.id.tl_page_3);

		ageEdit = (EditText)view.findViewById(R.id.calcu_064_et_age);
		femaleSwitch = (SwitchButton)view.findViewById(R.id.calcu_064_sb_female);
		nursingHomeSwitch = (SwitchButton)view.findViewById(R.id.calcu_064_sb_nursing_home_resident);
		neoplasticHistorySwitch = (SwitchButton)view.findViewById(R.id.calcu_064_sb_neoplastic_disease_history);
		liverDiseaseSwitch = (SwitchButton)view.findViewById(R.id.calcu_064_sb_liver_disease);
		chfSwitch = (SwitchButton)view.findViewById(R.id.calcu_064_sb_chf);
		cerebrovascularSwitch = (SwitchButton)view.findViewById(R.id.calcu_064_sb_cerebrovascular_disease);
		renalDiseaseSwitch = (SwitchButton)view.findViewById(R.id.calcu_064_sb_renal_disease);
		alteredMentalStatusSwitch = (SwitchButton)view.findViewById(R.id.calcu_064_sb_altered_mental_status);
		respiratoryRateSwitch = (SwitchButton)view.findViewById(R.id.calcu_064_sb_respiratory_rate);
		systolicBpSwitch = (SwitchButton)view.findViewById(R.id.calcu_064_sb_systolic_blood_pressure);
		temperatureSwitch = (SwitchButton)view.findViewById(R.id.calcu_064_sb_temperature);
		pulseSwitch = (SwitchButton)view.findViewById(R.id.calcu_064_sb_pulse);
		phSwitch = (SwitchButton)view.findViewById(R.id.calcu_064_sb_ph);
		bunSwitch = (SwitchButton)view.findViewById(R.id.calcu_064_sb_bun);
		sodiumSwitch = (SwitchButton)view.findViewById(R.id.calcu_064_sb_sodium);
		glucoseSwitch = (SwitchButton)view.findViewById(R.id.calcu_064_sb_glucose);
		hematocritSwitch = (SwitchButton)view.findViewById(R.id.calcu_064_sb_hematocrit);
		partialPressureOxygenSwitch = (SwitchButton)view.findViewById(R.id.calcu_064_sb_partial_pressure_of_oxygen);
		pleuralEffusionSwitch = (SwitchButton)view.findViewById(R.id.calcu_064_sb_pleural_effusion_on_x_ray);
		resultButton = (Button)view.findViewById(R.id.bt_result);
		
		// Value 1 shows the first page, 2 shows the second, and any other value shows the third.
		// GONE is used rather than INVISIBLE, so hidden tables take no layout space.
		pageSwitch.setOnClickSBListener(new SwitchListener() {
			@Override
			public void onSwitch() {
				if (pageSwitch.getCurValue() == 1) {
					page1Layout.setVisibility(View.VISIBLE);
					page2Layout.setVisibility(View.GONE);
					page3Layout.setVisibility(View.GONE);
				} else if (pageSwitch.getCurValue() == 2) {
					page1Layout.setVisibility(View.GONE);
					page2Layout.setVisibility(View.VISIBLE);
					page3Layout.setVisibility(View.GONE);
				} else {
					page1Layout.setVisibility(View.GONE);
					page2Layout.setVisibility(View.GONE);
					page3Layout.setVisibility(View.VISIBLE);
				}
				
			}
		});

		// The score is computed only on this tap, not on each edit or switch change.
		resultButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				updateResults();
			}
		});

		return view;

	}
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected final void updateResults() {
		float age = AdUtil.parseFloatOrDefault(ageEdit.getText().toString());
		// A parsed age of zero or below stops the calculation and shows the warning dialog instead
		// of a score.
		if (age <= 0) {
			showResult(getText(R.string.calcu_064_tv_warn).toString(), getText(R.string.calcu_064_tv_warn_1).toString());
		} else {
			// The cast drops the fraction of the age rather than rounding it, so 72.9 adds 72.
			// Each switch then adds its current value, and the int sum is widened to long. For
			// example, age 72.9 with switches summing to 20 gives 92.
			long total = (int)age + femaleSwitch.getCurValue() + nursingHomeSwitch.getCurValue() + neoplasticHistorySwitch.getCurValue() + liverDiseaseSwitch.getCurValue() + chfSwitch.getCurValue() +
					cerebrovascularSwitch.getCurValue() + renalDiseaseSwitch.getCurValue() + alteredMentalStatusSwitch.getCurValue() + respiratoryRateSwitch.getCurValue() +
					systolicBpSwitch.getCurValue() + temperatureSwitch.getCurValue() + pulseSwitch.getCurValue() + phSwitch.getCurValue() + bunSwitch.getCurValue() +
					sodiumSwitch.getCurValue() + glucoseSwitch.getCurValue() + hematocritSwitch.getCurValue() + partialPressureOxygenSwitch.getCurValue() + pleuralEffusionSwitch.getCurValue();
			
			// The message starts with the score label, the total and the points label, followed by
			// a newline before the grade text.
			String message = getText(R.string.calcu_064_tv_score).toString() + total + getText(R.string.calcu_064_tv_points).toString() + "\n";
			// Totals up to 50 give the first grade, 51 to 70 the second, 71 to 90 the third, 91 to
			// 130 the fourth, and 131 or more the fifth. The example total of 92 therefore lands
			// in the fourth grade.
			if (total < 51) {
				message += getText(R.string.calcu_064_tv_result_1).toString();
			} else if (total > 50 && total < 71) {
				message += getText(R.string.calcu_064_tv_result_2).toString();
			} else if (total > 70 && total < 91) {
				message += getText(R.string.calcu_064_tv_result_3).toString();
			} else if (total > 90 && total < 131) {
				message += getText(R.string.calcu_064_tv_result_4).toString();
			} else {
				message += getText(R.string.calcu_064_tv_result_5).toString();
			}
			showResult(getText(R.string.calcu_064_tv_result).toString(), message);
		}
	}
	
	/**
	 * Both the warning path and the score path use this dialog. Its single OK button only cancels
	 * it.
	 */
	private void showResult(String title, String message) {
		new AlertDialog.Builder(this.getActivity()).setTitle(title).setMessage(message)
		.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		}).show();
	}

}
