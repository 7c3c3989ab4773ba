/*
 * A full-size FrameLayout holding one TouchView that shows a bitmap. The view is sized to fit an
 * area derived from the screen, and that same area is handed to the TouchView as its drag limits.
 */
package com.dravonex.common.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class TouchViewScroll extends FrameLayout {
    private int screenWidth;
    private int screenHeight;
    private TouchView touchView;

    private int imageWidth;
    private int imageHeight;

    public TouchViewScroll(Context context) {
        super(context);
    }

    public TouchViewScroll(Context context, Bitmap bitmap, View view) {
        super(context);
        // context must be an Activity for this cast; the usable height keeps 190 px off the
        // display height.
        this.screenWidth = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();
        this.screenHeight = ((Activity) context).getWindowManager().getDefaultDisplay().getHeight() - 190;
        this.touchView = new TouchView(context, screenWidth, screenHeight);
        this.touchView.setImageBitmap(bitmap);
        this.imageWidth = bitmap.getWidth();
        this.imageHeight = bitmap.getHeight();
        // Each side is clamped to the area; for example, a 2000 by 1000 bitmap on a 1080 by 1730
        // area gets a 1080 by 1000 view.
        int width = (this.imageWidth > this.screenWidth) ? this.screenWidth : this.imageWidth;
        int height = (this.imageHeight > this.screenHeight) ? this.screenHeight : this.imageHeight;
        // When either side was clamped or equals the area exactly, FIT_XY stretches the bitmap to
        // fill the view, so in that example it is squeezed horizontally without keeping its aspect
        // ratio.
        if(width == this.screenWidth || height == this.screenHeight){
            this.touchView.setScaleType(ImageView.ScaleType.FIT_XY);
        }
        FrameLayout.LayoutParams touchViewParams = new FrameLayout.LayoutParams(width, height);
        this.touchView.setLayoutParams(touchViewParams);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        this.setLayoutParams(layoutParams);
        this.addView(this.touchView);
    }
}
