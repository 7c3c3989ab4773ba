/*
 * Draws a column of strings from a StringItemList, centred on currentItem and shifted by
 * scrollingOffset, and scrolls it by touch. Touches go to a GestureDetector built on
 * WheelGestureListener. That listener and WheelScrollHandler act on the wheel only through the
 * static methods below. Those methods run a gesture in order: startScrolling, doScroll for each
 * movement, justify to snap to an item, then finishScrolling. Changed listeners hear each change
 * of the current item. Scrolling listeners hear onPreUpdate once when a gesture starts and
 * onUpdate once when it ends.
 */
package com.dravonex.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

import unnamed.DatePickerChangeListener;
import unnamed.DatePickerHelper;
import unnamed.StringItemList;
import unnamed.WheelGestureListener;
import unnamed.WheelScrollHandler;

/**
 * The date picker's wheel: shows the items of its StringItemList around the current one, moves with the finger,
 * flings and settles on the nearest item.
 */
public class WheelView extends View {
	/** Items shown */
	private static final int VISIBLE_ITEMS = 5;
	/** Item height (dp) */
	private static final int ITEM_HEIGHT_DP = 40;
	/** Settling time (ms) */
	private static final int JUSTIFY_DURATION = 400;

	/** Wraps round past either end */
	public boolean isCyclic;

	/**
	 * While this is null, nothing is drawn and touches are swallowed.
	 */
	private StringItemList adapter;
	private int currentItem;
	/**
	 * Fixed at construction as 40 dp in pixels. With density 1.5 this is 60 px, and the int cast
	 * truncates any fraction.
	 */
	private final int itemHeight;
	/** Pixels the current item lies below the centre */
	private int scrollingOffset;
	/**
	 * This is true from startScrolling to finishScrolling. It keeps each scrolling listener call
	 * to once per gesture.
	 */
	private boolean isScrollingPerformed;
	/**
	 * This is the scroller position already applied. justify sets it to 0 because its scroll
	 * always starts at 0.
	 */
	private int lastScrollY;
	/**
	 * Not final, because setInterpolator replaces it.
	 */
	private Scroller scroller;
	private final GestureDetector gestureDetector;
	/**
	 * The handler takes message 0 and message 1, as described at sendNextMessage.
	 */
	private final Handler animationHandler = new WheelScrollHandler(this);
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final List<DatePickerHelper> changedListeners = new ArrayList<DatePickerHelper>();
	private final List<DatePickerChangeListener> scrollingListeners = new ArrayList<DatePickerChangeListener>();

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = context.getResources().getDisplayMetrics().density;
		itemHeight = (int) (ITEM_HEIGHT_DP * density);
		paint.setTextSize(18 * context.getResources().getDisplayMetrics().scaledDensity);
		paint.setTextAlign(Paint.Align.CENTER);
		scroller = new Scroller(context);
		gestureDetector = new GestureDetector(context, new WheelGestureListener(this));
		// Without this, a finger held still would become a long press, and the detector would then
		// stop reporting scrolls for the rest of that touch.
		gestureDetector.setIsLongpressEnabled(false);
	}

	public void setAdapter(StringItemList adapter) {
		this.adapter = adapter;
		invalidate();
	}

	public void setCyclic(boolean isCyclic) {
		this.isCyclic = isCyclic;
		invalidate();
	}

	/** Interpolator of the settling scroll */
	public void setInterpolator(Interpolator interpolator) {
		// Stops any motion on the old scroller before it is dropped. The new scroller starts idle.
		scroller.forceFinished(true);
		scroller = new Scroller(getContext(), interpolator);
	}

	public void addChangedListener(DatePickerHelper listener) {
		changedListeners.add(listener);
	}

	public void addScrollingListener(DatePickerChangeListener listener) {
		scrollingListeners.add(listener);
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public String getCurrentItemText() {
		return adapter.getItem(currentItem);
	}

	/** An index out of range wraps round on a cyclic wheel and is ignored otherwise. */
	public void setCurrentItem(int index) {
		if (adapter == null || adapter.getCount() == 0) {
			return;
		}
		int count = adapter.getCount();
		if (index < 0 || index >= count) {
			if (!isCyclic) {
				return;
			}
			// Wrapping example with 12 items: -1 becomes ((-1 % 12) + 12) % 12 = 11, and 13
			// becomes 1.
			index = ((index % count) + count) % count;
		}
		// Clears the offset so the new item sits exactly inside the selection frame.
		scrollingOffset = 0;
		changeCurrentItem(index);
		invalidate();
	}

	private void changeCurrentItem(int index) {
		// Setting the index that is already current notifies no one.
		if (index != currentItem) {
			currentItem = index;
			for (DatePickerHelper listener : changedListeners) {
				listener.onChanged();
			}
		}
	}

	/** Text of the item index steps from the current one, or null past the end of a plain wheel. */
	private String itemText(int index) {
		int count = adapter.getCount();
		// With no items, the modulo is skipped so there is no division by zero.
		if (isCyclic && count > 0) {
			index = ((index % count) + count) % count;
		}
		return adapter.getItem(index);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Asks for five rows, for example 5 × 80 = 400 px. An exact height from the parent still
		// wins through resolveSize.
		setMeasuredDimension(resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(VISIBLE_ITEMS * itemHeight, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (adapter == null) {
			return;
		}
		int center = getHeight() / 2;
		// Ascent is negative, so half of -(descent + ascent) moves the baseline down far enough to
		// centre the glyphs on the row.
		float textShift = -(paint.descent() + paint.ascent()) / 2;
		// VISIBLE_ITEMS / 2 is 2, so rows -3 to 3 are drawn. The extra row on each side covers
		// items sliding in during a scroll.
		for (int i = -VISIBLE_ITEMS / 2 - 1; i <= VISIBLE_ITEMS / 2 + 1; i++) {
			String text = itemText(currentItem + i);
			if (text != null) {
				paint.setColor(i == 0 ? Color.BLACK : Color.GRAY);
				canvas.drawText(text, getWidth() / 2f, center + i * itemHeight + scrollingOffset + textShift, paint);
			}
		}
		// selection frame
		paint.setColor(Color.GRAY);
		// The two lines lie half an item above and below the centre, framing the current row.
		canvas.drawLine(0, center - itemHeight / 2, getWidth(), center - itemHeight / 2, paint);
		canvas.drawLine(0, center + itemHeight / 2, getWidth(), center + itemHeight / 2, paint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (adapter == null) {
			return true;
		}
		// A fling settles through the scroll handler; a plain drag settles when the finger lifts.
		if (!gestureDetector.onTouchEvent(event) && event.getAction() == MotionEvent.ACTION_UP) {
			justify(this);
		}
		// Returning true for every event, including the first down, keeps the rest of the gesture
		// coming to this view.
		return true;
	}

	/* state read and written by WheelGestureListener and WheelScrollHandler */

	public static boolean isScrollingPerformed(WheelView wheel) {
		return wheel.isScrollingPerformed;
	}

	public static Scroller getScroller(WheelView wheel) {
		return wheel.scroller;
	}

	public static Handler getAnimationHandler(WheelView wheel) {
		return wheel.animationHandler;
	}

	public static StringItemList getAdapter(WheelView wheel) {
		return wheel.adapter;
	}

	public static int getCurrentItemIndex(WheelView wheel) {
		return wheel.currentItem;
	}

	public static int getItemHeight(WheelView wheel) {
		return wheel.itemHeight;
	}

	public static int getScrollingOffset(WheelView wheel) {
		return wheel.scrollingOffset;
	}

	public static int getLastScrollY(WheelView wheel) {
		return wheel.lastScrollY;
	}

	public static void setLastScrollY(WheelView wheel, int y) {
		wheel.lastScrollY = y;
	}

	public static void clearMessages(WheelView wheel) {
		// Removing both kinds leaves no older animation step pending.
		wheel.animationHandler.removeMessages(0);
		wheel.animationHandler.removeMessages(1);
	}

	/** 0 runs a fling to its end and then justify; 1 runs justify's settling and then finishes. */
	public static void sendNextMessage(WheelView wheel, int message) {
		clearMessages(wheel);
		wheel.animationHandler.sendEmptyMessage(message);
	}

	public static void startScrolling(WheelView wheel) {
		// Only the first call of a gesture notifies the listeners.
		if (!wheel.isScrollingPerformed) {
			wheel.isScrollingPerformed = true;
			for (DatePickerChangeListener listener : wheel.scrollingListeners) {
				listener.onPreUpdate();
			}
		}
	}

	public static void finishScrolling(WheelView wheel) {
		if (wheel.isScrollingPerformed) {
			wheel.isScrollingPerformed = false;
			for (DatePickerChangeListener listener : wheel.scrollingListeners) {
				listener.onUpdate();
			}
		}
		// The wheel is redrawn even when no gesture was running.
		wheel.invalidate();
	}

	/** Moves the items by delta px (positive is down), passing to earlier or later items as they cross the centre. */
	public static void doScroll(WheelView wheel, int delta) {
		// This needs an adapter, since it reads its count.
		int count = wheel.adapter.getCount();
		wheel.scrollingOffset += delta;
		// Integer division truncates toward zero. With items of 80 px, an offset of 130 gives 1
		// step, so the wheel moves to the previous item and keeps 50. An offset of -130 gives -1
		// step, moves to the next item and keeps -50. The offset therefore always stays within one
		// item height.
		int steps = wheel.scrollingOffset / wheel.itemHeight;
		int index = wheel.currentItem - steps;
		if (wheel.isCyclic) {
			index = ((index % count) + count) % count;
			wheel.scrollingOffset -= steps * wheel.itemHeight;
		} else if (index < 0 || index >= count) {
			// a plain wheel stops at its first and last items
			index = index < 0 ? 0 : count - 1;
			// For example, dragging down by 100 on item 0 would give index -1. It is pinned to 0
			// with no offset.
			wheel.scrollingOffset = 0;
		} else {
			wheel.scrollingOffset -= steps * wheel.itemHeight;
		}
		wheel.changeCurrentItem(index);
		wheel.invalidate();
	}

	/** Settles on the nearest item: past half an item goes on to the next, else back. */
	public static void justify(WheelView wheel) {
		int offset = wheel.scrollingOffset;
		int distance = -offset;
		// With items of 80 px, an offset of 50 is past half an item, so the distance is 30 and the
		// wheel rolls on to the previous item. An offset of 30 gives -30 and rolls back. A plain
		// wheel at its first or last item always rolls back.
		if (offset > wheel.itemHeight / 2 && (wheel.isCyclic || wheel.currentItem > 0)) {
			distance = wheel.itemHeight - offset;
		} else if (offset < -wheel.itemHeight / 2
				&& (wheel.isCyclic || wheel.currentItem < wheel.adapter.getCount() - 1)) {
			distance = -wheel.itemHeight - offset;
		}
		// Reset because the settling scroll below always starts from 0.
		wheel.lastScrollY = 0;
		if (distance != 0) {
			// the handler scrolls by lastScrollY - currY, so the scroller runs the other way
			wheel.scroller.startScroll(0, 0, 0, -distance, JUSTIFY_DURATION);
			sendNextMessage(wheel, 1);
		} else {
			// The item is already centred, so the gesture ends at once.
			finishScrolling(wheel);
		}
	}
}
