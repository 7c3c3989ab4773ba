/*
 * Computes the stool osmotic gap as measured stool osmolality minus twice the sum of stool sodium
 * and potassium. The unit switch only changes labels; no value is converted, and the numbers are
 * used as entered on either side. refreshUnits sets the labels and recomputes, and the shared
 * watcher recomputes on each edit of the three inputs.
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

import com.dravonex.common.widget.SwitchButton;
import com.dravonex.medcalcs.R;

import unnamed.AdUtil;
import unnamed.AppSettings;

/** 
 * 测定粪便渗透压隙（Stool Osmotic Gap）
 * **/
public class CALCU_073 extends CalcuBaseFragment {

	private SwitchButton unitSwitch;// 单位切换开关
	private EditText stoolSodiumInput;// 粪便钠浓度
	private TextView stoolSodiumUnitView;// 粪便钠浓度单位
	private EditText stoolPotassiumInput;// 粪便钾浓度
	private TextView stoolPotassiumUnitView;// 粪便钾浓度单位
	private EditText stoolOsmInput;// 粪便渗透压
	private TextView stoolOsmUnitView;// 渗透压单位
	private TextView resultView;// 结果
	private String electrolyteUnit;// 电解质单位
	private String osmUnit;// 渗透压单位

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.calcu_073, container, false);

		unitSwitch = (SwitchButton) rootView.findViewById(R.id.calcu_073_sb_unit);
		unitSwitch.setSelectedValue(AppSettings.preferences.getInt("default_units", 1));
		stoolSodiumInput = (EditText) rootView.findViewById(R.id.calcu_073_et_stool_na);
		stoolSodiumUnitView = (TextView) rootView.findViewById(R.id.calcu_073_tv_stool_na_unit);
		stoolPotassiumInput = (EditText) rootView.findViewById(R.id.calcu_073_et_stool_k);
		stoolPotassiumUnitView = (TextView) rootView.findViewById(R.id.calcu_073_tv_stool_k_unit);
		stoolOsmInput = (EditText) rootView.findViewById(R.id.calcu_073_et_stool_osm);
		stoolOsmUnitView = (TextView) rootView.findViewById(R.id.calcu_073_tv_stool_osm_unit);
		resultView = (TextView) rootView.findViewById(R.id.calcu_073_tv_stool_osmotic_gap_result);

		// Runs before the listeners are attached, and through updateResults it fills the result
		// view for the inputs as they stand.
		refreshUnits();

		unitSwitch.setOnClickSBListener(new CALCU_073$2(this));

		stoolSodiumInput.addTextChangedListener(textWatcher);
		stoolPotassiumInput.addTextChangedListener(textWatcher);
		stoolOsmInput.addTextChangedListener(textWatcher);

		return rootView;
	}

	/** 单位转换 **/
	final void refreshUnits() {
		// Neither branch sets a factor, so switching sides leaves every number unchanged.
		if (unitSwitch.isLeftSelected()) {
			electrolyteUnit = getResources().getString(R.string.unit_mEqL);
			osmUnit = getResources().getString(R.string.unit_mosmkg);
		} else {
			electrolyteUnit = getResources().getString(R.string.unit_mmolL);
			osmUnit = getResources().getString(R.string.unit_mmolkg);
		}

		stoolPotassiumUnitView.setText(electrolyteUnit);
		stoolSodiumUnitView.setText(electrolyteUnit);
		stoolOsmUnitView.setText(osmUnit);

		updateResults();
	}
	
	private TextWatcher textWatcher = new CALCU_073$1(this);

	@Override
	protected final void updateResults() {
		// With any field empty, the view shows the gap text resource, not the result template.
		if (TextUtils.isEmpty(stoolSodiumInput.getText()) || TextUtils.isEmpty(stoolPotassiumInput.getText())
				|| TextUtils.isEmpty(stoolOsmInput.getText())) {
			String str = getResources().getString(R.string.calcu_073_stool_osmotic_gap_text);
			resultView.setText(str);
			return;
		}

		float stoolSodium, stoolPotassium, stoolOsm;
		try {
			stoolSodium = Float.parseFloat(stoolSodiumInput.getText().toString());// 粪便钠浓度
			stoolPotassium = Float.parseFloat(stoolPotassiumInput.getText().toString());// 粪便钾浓度
			stoolOsm = Float.parseFloat(stoolOsmInput.getText().toString());// 渗透压
		} catch (NumberFormatException e) {
			// incomplete input such as "." or "-"
			resultView.setText(getResources().getString(R.string.calcu_073_stool_osmotic_gap_text));
			return;
		}

		// 公式：Measured stool osmolality - 2 x（ Fecal [Na+] + Fecal [K+]）
		float osmGap = AdUtil.roundToDecimals(stoolOsm - (stoolSodium + stoolPotassium) * 2, 1);

		String tempStr = getResources().getString(R.string.calcu_073_stool_osmotic_gap_result);
		// The result always uses the unit_mosmkg label, even when the osmolality input is labelled
		// unit_mmolkg.
		String gapUnit = getResources().getString(R.string.unit_mosmkg);
		String str = String.format(tempStr, osmGap, gapUnit);
		resultView.setText(str);
	}
}
