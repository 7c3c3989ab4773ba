/*
 * Turns touch gestures on a WheelView into scrolling. A drag scrolls by the finger's vertical
 * distance. A fling starts the wheel's scroller from its current absolute position and hands later
 * steps to the wheel's message loop. A touch-down while the wheel is scrolling stops the motion.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.dravonex.common.widget.WheelView;

public final class WheelGestureListener extends GestureDetector.SimpleOnGestureListener {
	
	private WheelView wheelView;
	
	public WheelGestureListener(WheelView wheel) {
		this.wheelView = wheel;
	}

	@Override
	public final boolean onDown(MotionEvent motionEvent) {
		boolean result = true;
		// When the wheel is idle, onDown returns false, so the detector treats the down as not
		// consumed; only a moving wheel is stopped.
		if (WheelView.isScrollingPerformed(this.wheelView)) {
			WheelView.getScroller(this.wheelView).forceFinished(true);
			WheelView.clearMessages(this.wheelView);
		} else {
			result = false;
		}
		return result;
	}

	@Override
	public final boolean onScroll(MotionEvent motionEvent1,
			MotionEvent motionEvent2, float distanceX, float distanceY) {
		WheelView.startScrolling(this.wheelView);
		// GestureDetector gives distanceY as the previous y minus the current y, so negating it
		// moves the wheel in the same direction as the finger.
		WheelView.doScroll(this.wheelView, (int) -distanceY);
		return true;
	}

	@Override
	public final boolean onFling(MotionEvent motionEvent1,
			MotionEvent motionEvent2, float velocityX, float velocityY) {
		// Absolute scroll position is the item index × item height + offset: item 3 at height 40
		// with offset 5 gives 125.
		WheelView.setLastScrollY(this.wheelView, WheelView.getCurrentItemIndex(this.wheelView)
				* WheelView.getItemHeight(this.wheelView)
				+ WheelView.getScrollingOffset(this.wheelView));
		// A cyclic wheel gets an effectively unbounded range; otherwise the fling stays within 0
		// to count × item height. Velocity is halved to soften the fling.
		int maxY = this.wheelView.isCyclic ? Integer.MAX_VALUE : (WheelView.getAdapter(
				this.wheelView).getCount() * WheelView.getItemHeight(this.wheelView));
		int minY = this.wheelView.isCyclic ? -maxY : 0;
		 
		WheelView.getScroller(this.wheelView).fling(0, WheelView.getLastScrollY(this.wheelView), 0,
				(int) (-velocityY / 2), 0, 0, minY, maxY);
		// Message 0 starts WheelScrollHandler's steps, and a 0 message makes it justify the wheel
		// when the scroller stops.
		WheelView.sendNextMessage(this.wheelView, 0);
	
		return true;
	}
}
