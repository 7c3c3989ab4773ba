/*
 * Drives a WheelView's fling or settle animation one step per message. Each step advances the
 * scroller, scrolls the wheel by the change since the last step, and re-sends the same message
 * until the scroller finishes. When it finishes, message 0 leads to justify and any other value
 * leads to finishScrolling.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.dravonex.common.widget.WheelView;

public final class WheelScrollHandler extends Handler {

	private WheelView wheelView;

	public WheelScrollHandler(WheelView wheel) {
		this.wheelView = wheel;
	}

	@Override
	public final void handleMessage(Message message) {
		WheelView.getScroller(this.wheelView).computeScrollOffset();
		int currY = WheelView.getScroller(this.wheelView).getCurrY();
		// With a last position of 125 and a new one of 110, dy is 15 and is passed to doScroll;
		// the new position is then saved for the next step.
		int dy = WheelView.getLastScrollY(this.wheelView) - currY;
		WheelView.setLastScrollY(this.wheelView, currY);
		if (dy != 0) {
			WheelView.doScroll(this.wheelView, dy);
		}

		// The difference can only be zero here, so the scroller is forced to finish as soon as it
		// reaches its final Y.
		if (Math.abs(currY - WheelView.getScroller(this.wheelView).getFinalY()) <= 0) {
			WheelView.getScroller(this.wheelView).getFinalY();
			WheelView.getScroller(this.wheelView).forceFinished(true);
		}

		if (!WheelView.getScroller(this.wheelView).isFinished()) {
			WheelView.getAnimationHandler(this.wheelView).sendEmptyMessage(message.what);
		} else if (message.what == 0) {
			WheelView.justify(this.wheelView);
		} else {
			WheelView.finishScrolling(this.wheelView);
		}
	}

};
