/*
 * Works out the gestational age, a due or start date, and a conception date from one picked date,
 * measured against the current time. The picked date is read as the last menstrual period when
 * dateMode is 0 and as the due date when it is 1. The tab click listener sets the mode and the
 * picker callback stores dateText, and each then calls updateResults. Results out of range go
 * through showWarning, which opens a dialog and blanks the three result views.
 */
package com.dravonex.medcalcs.fragment.formula;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dravonex.common.widget.DatePicker;
import com.dravonex.medcalcs.R;

import unnamed.AdUtil;
import unnamed.AndroidUtils;

public class CALCU_063 extends CalcuBaseFragment {
	TextView lastMenstrualPeriodView, edcView, estimatedMethodTitleView;
	DatePicker datePicker;
	/**
	 * 0 reads the picked date as the last menstrual period and 1 reads it as the due date; the tab
	 * click listener sets it.
	 */
	int dateMode = 0;
	/**
	 * Stays null until the picker reports a change, and updateResults does nothing while it is
	 * null or empty.
	 */
	String dateText = null;
	private TextView gestationalAgeView, estimatedMethodView, conceptionDateView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.calcu_063, container, false);
		lastMenstrualPeriodView = (TextView) view.findViewById(R.id.calcu_063_tv_last_menstrual_period);
		edcView = (TextView) view.findViewById(R.id.calcu_063_tv_edc);
		datePicker = (DatePicker) view.findViewById(R.id.calcu_063_dp_date);
		gestationalAgeView = (TextView) view.findViewById(R.id.calcu_063_tv_result_estimated_gestational_age);
		estimatedMethodTitleView = (TextView) view.findViewById(R.id.calcu_063_tv_title_estimated_method);
		estimatedMethodView = (TextView) view.findViewById(R.id.calcu_063_tv_result_estimated_method);
		conceptionDateView = (TextView) view.findViewById(R.id.calcu_063_tv_result_estimated_date_of_conception);
		lastMenstrualPeriodView.setOnClickListener(clickListener);
		edcView.setOnClickListener(clickListener);
		datePicker.setOnScrollingListener(new CALCU_063$2(this));
		// Runs after the listeners are attached, so it selects mode 0 and styles the tabs. With
		// dateText still null, no result is computed yet.
		lastMenstrualPeriodView.performClick(); // 触发默认实现
		return view;
	}

	/**
	 * Built when the fragment is constructed, before onCreateView registers it on both tabs.
	 */
	private View.OnClickListener clickListener = new CALCU_063$1(this);

	@Override
	protected final void updateResults() {
		long nowDate = AdUtil.currentTimeMillis();
		if (!AdUtil.isNullOrEmpty(dateText)) {
			long date = AdUtil.parseDateToMillis(dateText, "yyyy-MM-dd");
			if (dateMode == 0) {
				// A picked date in the future makes the difference negative and brings up the
				// warning.
				long day = nowDate - date;
				if (day < 0) {
					showWarning(getText(R.string.calcu_063_dialog_warn_3).toString());
					return;
				}
				// Whole days elapsed, because the long division truncates before the cast.
				day = (long) (day / (1000 * 60 * 60 * 24) + 0.5);
				int week = (int) (day / 7); // 周
				if (week > 42) {
					showWarning(getText(R.string.calcu_063_dialog_warn_3).toString());
					return;
				}
				// Example: 100 days gives 14 weeks and a remainder of 2 days.
				day = day % 7;
				// The due date is 280 days after the start date, and conception is 266 days before
				// the due date, that is, 14 days after the start. The 1000l factor keeps these
				// products in long.
				date += 280 * 24 * 60 * 60 * 1000l;
				long conceptionDate = date - 266 * 24 * 60 * 60 * 1000l;
				// A whole number of weeks uses the weeks-only text; otherwise weeks and days are
				// shown.
				if (day == 0) {
					gestationalAgeView.setText(String.format(getText(R.string.calcu_063_tv_weeks).toString(), week));
				} else {
					gestationalAgeView.setText(String.format(getText(R.string.calcu_063_tv_weeks_and_days).toString(),
							week, day));
				}
				estimatedMethodView.setText(AndroidUtils.getWeekDayName(getActivity(), date) + " "
						+ AdUtil.formatMillis(date, "yyyy-MM-dd"));
				conceptionDateView.setText(AndroidUtils.getWeekDayName(getActivity(), conceptionDate) + " "
						+ AdUtil.formatMillis(conceptionDate, "yyyy-MM-dd"));
			} else if (dateMode == 1) {
				// Moves the picked due date back 280 days to the start date; conception is 14 days
				// after that.
				date += -7 * 40 * 24 * 60 * 60 * 1000l;
				long conceptionDate = date + 14 * 24 * 60 * 60 * 1000l;
				// Days elapsed since that start date. The division truncates toward zero, so a
				// start less than one day in the future still counts as 0 and passes the check.
				long day = (nowDate - date) / (1000 * 60 * 60 * 24);
				if (day < 0) {
					showWarning(getText(R.string.calcu_063_dialog_warn_2).toString());
					return;
				}
				int week = (int) (day / 7); // 周
				if (week > 42) {
					showWarning(getText(R.string.calcu_063_dialog_warn_2).toString());
					return;
				}
				day = day % 7;
				if (day == 0) {
					gestationalAgeView.setText(String.format(getText(R.string.calcu_063_tv_weeks).toString(), week));
				} else {
					gestationalAgeView.setText(String.format(getText(R.string.calcu_063_tv_weeks_and_days).toString(),
							week, day));
				}
				estimatedMethodView.setText(AndroidUtils.getWeekDayName(getActivity(), date) + " "
						+ AdUtil.formatMillis(date, "yyyy-MM-dd"));
				conceptionDateView.setText(AndroidUtils.getWeekDayName(getActivity(), conceptionDate) + " "
						+ AdUtil.formatMillis(conceptionDate, "yyyy-MM-dd"));
			} else {
				showWarning(getText(R.string.calcu_063_dialog_warn_1).toString());
				return;
			}
		}
	}

	/**
	 * Shows the message with a confirm button that cancels the dialog, and clears all three result
	 * views so no old values stay beside the warning.
	 */
	private void showWarning(String message) {
		new AlertDialog.Builder(getActivity())
				.setTitle(R.string.calcu_063_dialog_warn)
				.setMessage(message)
				.setPositiveButton(R.string.confirm,
						new CALCU_063$3(this)).show();
		gestationalAgeView.setText(getText(R.string.space));
		estimatedMethodView.setText(getText(R.string.space));
		conceptionDateView.setText(getText(R.string.space));
	}
}
