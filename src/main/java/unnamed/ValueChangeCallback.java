/*
 * One no-argument callback, onChanged, that reports a value change.
 */
package unnamed;

public interface ValueChangeCallback {
	public void onChanged();
}
