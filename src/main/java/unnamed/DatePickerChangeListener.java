/*
 * Two-step callback interface, implemented by DatePickerUpdater, that reacts to updates of a
 * DatePicker's wheels.
 */
package unnamed;

public interface DatePickerChangeListener {
	public void onPreUpdate();
	public void onUpdate();
}
