package com.dravonex.medcalcs.fragment.formula;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dravonex.common.widget.DatePicker;
import com.dravonex.medcalcs.R;

import java.util.Calendar;
import java.util.GregorianCalendar;

import unnamed.AdUtil;
import unnamed.ValueChangeCallback;

/**
 * Shows the age for the date picked in whole years, months and days. Each update recomputes it
 * from the picker's current date.
 */
public class CALCU_006 extends CalcuBaseFragment {
	String birthDate = null;
	private TextView ageResultText;
	DatePicker datePicker;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.calcu_006, container, false);
		datePicker = ((DatePicker) view.findViewById(R.id.calcu_006_datepicker));
		ageResultText = ((TextView) view.findViewById(R.id.calcu_006_tv_age_result));
		datePicker.setOnScrollingListener(new ValueChangeCallback() { // 设置datepicker的滑动监听器
			public final void onChanged() {
				birthDate = datePicker.getDate();
				updateResults();
			}
		});

		return view;
	}

	@SuppressWarnings("ConstantConditions")
	@Override
	protected final void updateResults() {
		long currentTimeMillis = AdUtil.currentTimeMillis();//系统当前时间
		int year = 0, month = 0, day = 0, curYear = 0, curMonth = 0, curDay = 0, betweenYear = 0, betweenMonth = 0, betweenDay = 0;
		Calendar birthCal = null, currentCal = null;
		String ageText = null;
		// This table is built fresh on each call, so the February increments below never carry
		// over into the next update.
		int[] monthDay = {31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};//gregorian (non-leap) year
		if (!AdUtil.isNullOrEmpty(birthDate)){//birthDate非空状态
			// A birth date later than now shows a hint instead of an age. The date text is parsed
			// as yyyy-MM-dd.
			if((currentTimeMillis - AdUtil.parseDateToMillis(birthDate, "yyyy-MM-dd")) < 0){ //判断所选日期是否大于当前日期
				ageResultText.setText(getText(R.string.calcu_006_age_result_tip));
			} else {//所选日期小于现在的时间
				year = datePicker.getCurYearValue();
				month = datePicker.getCurMonthValue()-1;//GregorianCalendar的月份无论是间接的还是直接的都是从0开始，即0~11,与Calendar的一致，而datepicker是1~12
				day = datePicker.getCurDayOfMonthValue();
				birthCal = new GregorianCalendar(year,month,day);
				Calendar calendar = Calendar.getInstance();//产生一个当前时间的日历对象
				curYear = calendar.get(Calendar.YEAR);
				curMonth = calendar.get(Calendar.MONTH);
				curDay = calendar.get(Calendar.DAY_OF_MONTH);
				// Rebuilt from the date fields only, so the time of day cannot change DAY_OF_YEAR.
				currentCal = new GregorianCalendar(curYear,curMonth,curDay);
				betweenYear = curYear - year;
				boolean birthdayPassed;
				// The birthday counts as passed in an earlier month, or in the same month on or
				// before today.
				if (month<=curMonth && (month!=curMonth || day<=curDay)) {//今年的生日已过或就是今天
					birthdayPassed = true;
				} else {//今年的生日未到，年差减一
					birthdayPassed = false;
					betweenYear-=1;
				}
				//divide into two situation
				if (birthdayPassed) {
					// Example, both dates in non-leap years: born March 10 (day 69), today May 20
					// (day 140), so 71 days. March takes 31 and April takes 30, which gives 2
					// months and 10 days. The birthday is moved into this year first, so a leap birth
					// year shifts no day.
					birthCal.set(Calendar.YEAR, curYear);
					betweenDay = currentCal.get(Calendar.DAY_OF_YEAR)-birthCal.get(Calendar.DAY_OF_YEAR);
					//leap year consideration
					if (curYear%4 == 0) {
						monthDay[1]++;
					}
					betweenMonth = 0;
					for (; month<=curMonth; month++) {
						//acquire integral months between birth and now
						if (betweenDay>=monthDay[month]) {
							betweenDay-=monthDay[month];
							betweenMonth++;
						}
					}
					//acquire integral years
					if (betweenMonth>=12) {
						// Any run of 12 or more months is carried into years.
						betweenYear+=betweenMonth/12;
						betweenMonth=betweenMonth%12;
					}
				}//end of two situation

				else {
					// The birthday has not come yet this year, so days are counted from last
					// year's birthday. Dec 31 of the year before gives the length of that year.
					curYear--;
					//days from the birthday last year until today
					birthCal.set(Calendar.YEAR, curYear);
					betweenDay = new GregorianCalendar(curYear,11,31).get(Calendar.DAY_OF_YEAR)-birthCal.get(Calendar.DAY_OF_YEAR)+currentCal.get(Calendar.DAY_OF_YEAR);
					//leap year consideration
					if (curYear%4==0) {
						monthDay[1]++;
					}
					betweenMonth = 0;
					for (; month<=11; month++) {
						if (betweenDay>=monthDay[month]) {
							betweenDay-=monthDay[month];
							betweenMonth++;
						}
					}
					//months of the current year
					//leap year consideration
					if ((curYear+1)%4==0) {
						monthDay[1]++;
					}
					for (int monthIndex = 0; monthIndex<=curMonth; monthIndex++) {
						if (betweenDay>=monthDay[monthIndex]) {
							betweenDay-=monthDay[monthIndex];
							betweenMonth++;
						}
					}
					//acquire integral years
					if (betweenMonth>=12) {
						betweenYear+=betweenMonth/12;
						betweenMonth=betweenMonth%12;
					}
				}
				// 对所得年龄进行处理
				ageText = String.format(getResources().getString(R.string.calcu_006_age_result),betweenYear,betweenMonth,betweenDay);
				ageResultText.setText(ageText);
			}
		}
	}

}
