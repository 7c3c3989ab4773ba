package unnamed;

/**
 * Listener for a picked date, set by DatePicker.setOnChangeListener. The picker only holds it.
 */
public interface DateChangedListener {
}
