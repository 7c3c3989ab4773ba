/*
 * Text field that clears its text when the right-hand compound drawable is tapped. On touch-down
 * it checks whether the point lies in the right drawable's area, calls the clearer set through
 * setRightDrawablesDownEvent, and turns the event into a cancel before the normal EditText
 * handling runs.
 */
package com.dravonex.common.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import unnamed.TextClearer;

public class CustomEditText extends EditText {

    private TextClearer rightDrawableListener;
    private Rect drawableBounds;

    public CustomEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomEditText(Context context) {
        super(context);
    }

    @Override
    public void setCompoundDrawables(Drawable left, Drawable top, Drawable right, Drawable bottom) {
        super.setCompoundDrawables(left, top, right, bottom);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final Drawable[] drawables = super.getCompoundDrawables();
        // Index 2 of getCompoundDrawables is the right drawable; with none set, every touch passes
        // straight to EditText.
        if (event.getAction() == MotionEvent.ACTION_DOWN && drawables[2] != null) {
            drawableBounds = drawables[2].getBounds();
            final int x,
                    y; // 触摸点在 X 轴和 Y 轴上的坐标
            x = (int) event.getX();
            y = (int) event.getY();
            // 判断触摸点是否落在右侧图标区域内（含 15 像素余量）
            if (x >= getWidth() - (15 + drawableBounds.width()) && x <= getWidth() - getPaddingRight() && y >= getPaddingTop()
                    && y <= getHeight() - getPaddingBottom()) {
                // The hit area runs from 15 px plus the drawable width in from the right edge up
                // to the right padding, between the top and bottom padding; a clearer must have
                // been set before this point is reached.
                rightDrawableListener.clearText();
                // Turning the down event into a cancel makes EditText treat the gesture as ended
                // rather than as a press on the text.
                event.setAction(MotionEvent.ACTION_CANCEL);
            }
        }

        return super.onTouchEvent(event);
    }

    public void setRightDrawablesDownEvent(TextClearer rightDrawableListener) {
        this.rightDrawableListener = rightDrawableListener;
    }

    @Override
    protected void finalize() throws Throwable {
        drawableBounds = null;
        super.finalize();
    }

}
