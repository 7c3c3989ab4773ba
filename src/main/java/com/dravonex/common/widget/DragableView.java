/*
 * Image view that follows the finger while it is dragged. On touch-down it measures how far the
 * activity's content area sits below the window's top and records the touch point shifted by that
 * offset. Each move then lays the view out from raw screen coordinates so the touched point stays
 * under the finger. Every touch event is consumed.
 */
package com.dravonex.common.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * 可拖拽的View
 * 
 */
public class DragableView extends ImageView {
    // 按下点的坐标
    private float downX = 0;
    private float downY = 0;
    /**
     * Starts at 70 but is replaced on every touch-down before it is used.
     */
    private int offsetY = 70;
    private Context context;

    public DragableView(Context context) {
        super(context);
        this.context = context;
    }

    public DragableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public DragableView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    @Override
    protected void onDraw(Canvas canvas) {

        super.onDraw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Requires the view to have been created with an Activity context; any other
                // context makes this cast throw ClassCastException.
                Activity activity = (Activity) context;
                Rect frame = new Rect();
                activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
                int statusBarHeight = frame.top;
                int contentViewTop = activity.getWindow().findViewById(android.R.id.content).getTop();
                int titleBarHeight = contentViewTop - statusBarHeight;
                // The two terms add back to contentViewTop, so offsetY equals the content view's
                // top.
                offsetY = statusBarHeight + titleBarHeight;
                downX = event.getX();
                // Raw screen y minus this value gives the new top in the parent; e.g. raw y 500,
                // touch y 20 and offset 100 put the top at 380.
                downY = event.getY() + offsetY;
                break;
            case MotionEvent.ACTION_MOVE:
                // 移动中动态设置位置
                int left = (int) (event.getRawX() - downX);
                int top = (int) (event.getRawY() - downY);
                int right = left + getWidth();
                int bottom = top + getHeight();
                layout(left, top, right, bottom);
                break;
        }
        // true:在重写的方法中消耗了事件
        return true;
    }
}
