/*
 * Update listener for a DatePicker. It rereads the selected year and month from their wheels,
 * rebuilds the day wheel's items for that month, and moves the day to the first item when the old
 * day index no longer exists. It then tells the picker's scrolling listener.
 */
package unnamed;

import com.dravonex.common.widget.DatePicker;

public final class DatePickerUpdater implements DatePickerChangeListener {
	
	private DatePicker picker;
	
	public DatePickerUpdater(DatePicker picker) {
		this.picker = picker;
	}

	@Override
	public final void onPreUpdate() {
		if (DatePicker.getScrollingListener(picker) != null) {
			DatePicker.getScrollingListener(picker);
		}
	}
	
	@Override
	public final void onUpdate() {
		// The day index is saved before the items are replaced so it can be checked against the
		// new month's length.
		int oldIndex = DatePicker.getDayWheel(picker).getCurrentItem();
		// The last character of the item text is dropped before parsing, so the wheel texts must
		// be digits followed by exactly one suffix character.
		DatePicker.setCurYear(picker, Integer.parseInt(DatePicker.getYearWheel(picker).getCurrentItemText().substring(
				0, DatePicker.getYearWheel(picker).getCurrentItemText().length() - 1)));
		DatePicker.setCurMonth(picker, Integer.parseInt(DatePicker.getMonthWheel(picker).getCurrentItemText().substring(
				0, DatePicker.getMonthWheel(picker).getCurrentItemText().length() - 1)));

		String[] days = DatePicker.daysOfCurrentMonth(picker);
		DatePicker.getDayAdapter(picker).setItems(days);
		// If day index 30 (the 31st) was selected and the new month has 28 days, 30 ≥ 28, so the
		// day resets to index 0; otherwise the wheel keeps its old index.
		if (oldIndex >= days.length) {
			DatePicker.resetDayIndex(picker, 0);
			DatePicker.getDayWheel(picker).setCurrentItem(DatePicker.getDayIndex(picker));
			DatePicker.setCurDay(picker, Integer.parseInt(DatePicker.getDayWheel(picker).getCurrentItemText().substring(
					0, DatePicker.getDayWheel(picker).getCurrentItemText().length() - 1)));
		}
		DatePicker.getDayWheel(picker).setAdapter(DatePicker.getDayAdapter(picker));
		
		if (DatePicker.getScrollingListener(picker) != null) {
			DatePicker.getScrollingListener(picker).onChanged();
		}
	}
}
