/*
 * Click listener for a SwitchButton segment: with two values it runs the two-segment handler,
 * otherwise the three-segment one, then calls the button's switch listener if one is set.
 */
package unnamed;

import android.view.View;

import com.dravonex.common.widget.SwitchButton;

public final class SwitchButtonClickListener implements
		View.OnClickListener {
	
	private SwitchButton button;
	
	public SwitchButtonClickListener(SwitchButton button) {
		this.button = button;
    }
	
	@Override
	public final void onClick(View view) {
		if (SwitchButton.getValues(button).length == 2) {
			SwitchButton.onTwoSegmentClick(button, view);
		} else {
			SwitchButton.onThreeSegmentClick(button, view);
		}
		if (SwitchButton.getOnSwitchListener(button) != null) {
			SwitchButton.getOnSwitchListener(button).onSwitch();
		}
	}
}
