/*
 * An ImageView moved by one finger and resized by two, which lays itself out directly through
 * layout and setFrame. touchMode carries state between events: ACTION_DOWN sets dragging (1), a
 * second finger more than 10 px away switches to pinching (2), and lifting any finger clears it
 * (0). On release the view snaps back inside the maxWidth by maxHeight area given to the
 * constructor. A TranslateAnimation then slides it from where it was to the snapped place.
 */
package com.dravonex.common.widget;

import android.content.Context;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

public class TouchView extends ImageView {
    /**
     * Bounds of the visible area in px, read only by the release correction; the one-argument
     * constructor leaves them at 0.
     */
    private int maxWidth;
    private int maxHeight;
    private int lastRawX;
    private int lastRawY;
    /**
     * The X offset is the finger's position inside the view; the Y offset is the raw screen Y
     * minus the view's top, so layout keeps the view at the same distance from the finger as at
     * the press.
     */
    private int touchOffsetX;
    private int touchOffsetY;

    private int touchMode = 0;
    private float previousDistance;
    private float currentDistance;
    /**
     * Fraction of the current width and height that each side moves on one pinch step.
     */
    private float scaleStep = 0.04f;
    private TranslateAnimation translateAnim;

    public TouchView(Context context){
        super(context);
    }

    public TouchView(Context context, int maxWidth, int maxHeight){
        super(context);
        setPadding(0, 0, 0, 0);
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
    }

    /**
     * Needs at least two pointers, since it reads pointer indexes 0 and 1; returns the
     * straight-line distance between them in px.
     */
    private static float pointerDistance(MotionEvent event){
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return FloatMath.sqrt(x * x + y * y);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event){
        switch(event.getAction() & MotionEvent.ACTION_MASK){
            case MotionEvent.ACTION_DOWN:
                //单点触摸
                this.touchMode = 1;
                //第一点位置
                this.lastRawX = (int) event.getRawX();
                this.lastRawY = (int) event.getRawY();
                this.touchOffsetX = (int) event.getX();
                this.touchOffsetY = lastRawY - getTop();
                // A start distance is only recorded if two pointers are already down; otherwise
                // ACTION_POINTER_DOWN records it.
                if(event.getPointerCount() == 2){
                    //记录距离
                    this.previousDistance = pointerDistance(event);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if(this.touchMode == 1){
                    // The view is placed from the position stored by the previous event, and only
                    // then is the new position stored, so it trails the finger by one event. A
                    // step of 88 px or more horizontally, or 85 px or more vertically, since the
                    // previous event is not followed, but its position is still stored, so the
                    // next event places the view there.
                    if(Math.abs(event.getRawX() - lastRawX) < 88 &&
                            Math.abs(event.getRawY() - lastRawY) < 85){
                        layout(
                                lastRawX - this.touchOffsetX,
                                lastRawY - this.touchOffsetY,
                                lastRawX + getWidth() - this.touchOffsetX,
                                lastRawY + getHeight() - this.touchOffsetY
                        );
                    }
                    this.lastRawX = (int) event.getRawX();
                    this.lastRawY = (int) event.getRawY();
                }else if(this.touchMode == 2 && pointerDistance(event) > 10f){
                    this.currentDistance = pointerDistance(event);
                    float delta = this.currentDistance - this.previousDistance;
                    // A step fires only once the spacing has changed by more than 5 px;
                    // previousDistance moves only when a step happens, so slow changes add up
                    // until they pass that threshold.
                    if(delta != 0 && Math.abs(delta) > 5f){
                        if(delta > 0){
                            // Example at scaleStep 0.04 on a 200 by 100 view: each side moves out
                            // 8 and 4 px, giving 216 by 108, while shrinking the same view gives
                            // 184 by 92.
                            this.scaleView(scaleStep, 3);
                        }else{
                            this.scaleView(scaleStep, 4);
                        }
                        this.previousDistance = currentDistance;
                    }
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                //多点触摸
                if(pointerDistance(event) > 10f){
                    this.touchMode = 2;
                    this.previousDistance = pointerDistance(event);
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Mode 0 stops both dragging and pinching until a new ACTION_DOWN.
                this.touchMode = 0;
                break;
            case MotionEvent.ACTION_UP:
                int x = 0;
                int y = 0;
                // Vertical correction is skipped only for a view taller than the area whose top is
                // not above 0; otherwise a top above 0 snaps to 0, or a bottom past maxHeight
                // snaps up to it.
                if(getHeight() > this.maxHeight && getTop() >= 0){
                    //图片高度大于可视高度且顶部未越界时不修正
                }else{
                    if(getTop() < 0){
                        //修复到看到控件的最顶部
                        y = getTop();
                        layout(getLeft(), 0, getRight(), 0 + getHeight());
                        // y ends up as the old top, e.g. -30, which is the distance the view just
                        // jumped down.
                        y = y - getTop();
                    }else if(getBottom() > this.maxHeight){
                        //修复到看到控件的最低部
                        y = getHeight() - this.maxHeight + getTop();
                        layout(getLeft(), this.maxHeight - getHeight(), getRight(), this.maxHeight);
                    }
                }

                // Horizontal correction only applies when the view fits within maxWidth, so a
                // wider view can stay anywhere sideways.
                if(getWidth() <= this.maxWidth){
                    if(getLeft() < 0){
                        x = getLeft();
                        layout(0, getTop(), 0 + getWidth(), getBottom());
                    }else if(getRight() > this.maxWidth){
                        x = getWidth() - this.maxWidth + getLeft();
                        layout(this.maxWidth - getWidth(), getTop(), this.maxWidth, getBottom());
                    }
                }

                if(x != 0 || y != 0){
                    // The animation starts the view offset by the jump and slides it to its new
                    // layout position over 500 ms, so the snap shows as a glide back.
                    this.translateAnim = new TranslateAnimation(x, 0, y, 0);
                    this.translateAnim.setDuration(500);
                    this.startAnimation(this.translateAnim);
                }
                this.touchMode = 0;
                break;
            default:
                break;
        }
        // Consuming every event keeps the rest of the gesture coming to this view.
        return true;
    }

    /**
     * 按百分比缩放
     *
     * @param scale 每次缩放的比例
     * @param mode  3 放大 4 缩小
     */
    private void scaleView(float scale, int mode){
        // Mode 3 grows and mode 4 shrinks by equal amounts on opposite sides, keeping the centre
        // in place; any other mode does nothing.
        if(mode == 3){
            setFrame(
                    getLeft() - (int) (getWidth() * scale),
                    getTop() - (int) (getHeight() * scale),
                    getRight() + (int) (getWidth() * scale),
                    getBottom() + (int) (getHeight() * scale)
            );
        }else if(mode == 4){
            setFrame(
                    getLeft() + (int) (getWidth() * scale),
                    getTop() + (int) (getHeight() * scale),
                    getRight() - (int) (getWidth() * scale),
                    getBottom() - (int) (getHeight() * scale)
            );
        }
    }
}
