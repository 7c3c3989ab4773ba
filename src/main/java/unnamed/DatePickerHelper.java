/*
 * Wraps a DatePicker for an onChanged hook that reads the picker's change listener and has no
 * other effect.
 */
package unnamed;

import com.dravonex.common.widget.DatePicker;

public class DatePickerHelper {
	
	final DatePicker picker;
	
	public DatePickerHelper(DatePicker picker) {this.picker = picker;}
	
	public void onChanged() {
		if (DatePicker.getChangeListener(picker) != null) {
			DatePicker.getChangeListener(picker);
		}
	}
}
