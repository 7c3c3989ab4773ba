/*
 * One-method callback that SwitchButtonClickListener calls after a switch button segment is
 * clicked.
 */
package unnamed;

public interface SwitchListener {
	public void onSwitch();
}
