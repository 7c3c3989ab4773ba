/*
 * Handles clicks on both mode tabs. It first resets both tabs to the unselected background and
 * black text, then highlights the clicked one in white, so only one tab ever looks selected. A
 * click on the last-menstrual-period view sets dateMode 0 and its result title; any other view
 * sets dateMode 1 and the other title. It ends by recomputing, because the same picked date means
 * something different in each mode.
 */
package com.dravonex.medcalcs.fragment.formula;

import android.content.res.Resources;
import android.view.View;

import com.dravonex.medcalcs.R;

class CALCU_063$1 implements View.OnClickListener {
	private CALCU_063 fragment;

	CALCU_063$1(CALCU_063 fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.lastMenstrualPeriodView.setBackgroundResource(R.drawable.switch_button_3_m_n);
		fragment.edcView.setBackgroundResource(R.drawable.switch_button_3_m_n);
		Resources resources = fragment.getResources();
		fragment.lastMenstrualPeriodView.setTextColor(resources.getColor(R.color.black));
		fragment.edcView.setTextColor(resources.getColor(R.color.black));
		if (v.getId() == R.id.calcu_063_tv_last_menstrual_period) {
			fragment.dateMode = 0;
			fragment.estimatedMethodTitleView.setText(fragment.getText(R.string.calcu_063_tv_estimated_due_date));
			fragment.lastMenstrualPeriodView.setBackgroundResource(R.drawable.switch_button_3_m_s);
			fragment.lastMenstrualPeriodView.setTextColor(resources.getColor(R.color.white));
		} else {
			fragment.dateMode = 1;
			fragment.estimatedMethodTitleView.setText(fragment.getText(R.string.calcu_063_tv_calcu_last_menstrual_period));
			fragment.edcView.setBackgroundResource(R.drawable.switch_button_3_m_s);
			fragment.edcView.setTextColor(resources.getColor(R.color.white));
		}
		fragment.updateResults();
	}
}
