/*
 * Scroll view that lets its first child be dragged past the top or bottom edge and springs it back
 * on release. A touch-down records the y position; each move while the scroll offset is at either
 * limit first saves the child's layout bounds, then shifts the child by the finger's movement. On
 * release, a 200 ms translate animation runs from the shifted top back to the saved top while the
 * child is laid out again at the saved bounds, and the saved bounds are cleared. Every event still
 * reaches ScrollView afterwards.
 */
package com.dravonex.common.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ScrollView;

public class DampScrollView extends ScrollView {

    private View content;// 子View
    private float lastTouchY;

    /**
     * Empty means no overscroll drag is in progress; it is set at the first move at an edge and
     * cleared on release.
     */
    private Rect originalBounds = new Rect();

    public DampScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DampScrollView(Context context) {
        super(context);
    }

    @Override
    protected void onFinishInflate() {
        if (getChildCount() > 0) {
            content = getChildAt(0);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {

        if (content != null) {
            switch (e.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    lastTouchY = e.getY();
                    break;
                case MotionEvent.ACTION_UP:
                    boolean animationRequired = !originalBounds.isEmpty();
                    if (animationRequired) {
                        TranslateAnimation anim = new TranslateAnimation(0, 0, content.getTop(), originalBounds.top);
                        anim.setDuration(200);
                        content.startAnimation(anim);
                        content.layout(originalBounds.left, originalBounds.top, originalBounds.right, originalBounds.bottom);
                        originalBounds.setEmpty();
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    float curY = e.getY();
                    // Positive when the finger moves up; e.g. a last y of 300 and a current y of
                    // 280 give 20, moving the child up 20 px.
                    int deltaY = (int) (lastTouchY - curY);
                    lastTouchY = curY;
                    // Largest scroll offset; e.g. a 1500 px child in a 1000 px view gives 500, so
                    // isBottom holds when getScrollY() is 500.
                    int scrollBarY = content.getMeasuredHeight() - getHeight();
                    int scrollBarCurrY = getScrollY();
                    boolean isTop = scrollBarCurrY == 0;
                    boolean isBottom = scrollBarCurrY == scrollBarY;
                    if (isTop || isBottom) {
                        if (originalBounds.isEmpty()) {
                            originalBounds.set(content.getLeft(), content.getTop(), content.getRight(), content.getBottom());
                        } else {
                            int top = content.getTop() - deltaY;
                            // A move is ignored once the child's top would end up more than 480 px
                            // from the parent's top in either direction.
                            if (!(Math.abs(top) > 480)) {
                                content.layout(content.getLeft(), top, content.getRight(), content.getBottom() - deltaY);
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
        }

        return super.onTouchEvent(e);
    }

}
