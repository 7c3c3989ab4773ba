/*
 * Handles a day change on the date picker. onUpdate drops the last character of the day wheel's
 * current text, parses the rest, and stores it as the picker's current day through DatePicker's
 * static accessors; text of three characters with a two-digit day first gives that day. If a
 * scrolling listener is set, onUpdate then calls its onChanged.
 */
package unnamed;

import com.dravonex.common.widget.DatePicker;

/**
 * Only the day changed, so just the current day is re-read before notifying.
 */
public final class DatePickerDayListener implements DatePickerChangeListener {
	
	private DatePicker picker;
	
	public DatePickerDayListener(DatePicker picker) {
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
		// Same last-character stripping as the year and month wheels.
		DatePicker.setCurDay(picker, Integer.parseInt(DatePicker.getDayWheel(picker).getCurrentItemText().substring(
				0, DatePicker.getDayWheel(picker).getCurrentItemText().length() - 1)));
		// The scrolling listener may be absent, so it is checked before it is notified.
		if (DatePicker.getScrollingListener(picker) != null) {
			DatePicker.getScrollingListener(picker).onChanged();
		}
	}
}
