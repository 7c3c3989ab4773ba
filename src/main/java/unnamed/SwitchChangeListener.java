/*
 * On every switch change, reads the switch's current value and writes it to the shared preferences
 * with a synchronous commit, so the value is saved before onSwitch returns.
 */
package unnamed;

import com.dravonex.common.widget.SwitchButton;

/**
 * Stores the default-units switch's value as "default_units", the unit every calculator starts with.
 */
final class SwitchChangeListener implements SwitchListener {

	private SwitchButton button;

	SwitchChangeListener(MoreTopListAdapter adapter, SwitchButton button) {
		this.button = button;
	}

	@Override
	public void onSwitch() {
		AppSettings.preferences.edit().putInt("default_units", button.getCurValue()).commit();
	}
}
