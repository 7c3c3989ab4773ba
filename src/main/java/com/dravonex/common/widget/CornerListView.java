package com.dravonex.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dravonex.medcalcs.R;

/**
 * 自定义ListView,实现圆角列表效果
 */
public class CornerListView extends ListView {

    /**
     * Only the two-argument constructor reads this from XML; the other constructors keep the
     * default true.
     */
    private boolean cornersEnabled = true;

    public CornerListView(Context context) {
        super(context);
    }

    public CornerListView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CornerListView);

        // Index 0 of the styleable, defaulting to true when the attribute is absent; the array is
        // recycled once read.
        cornersEnabled = array.getBoolean(0, true);
        array.recycle();
    }

    public CornerListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        if (cornersEnabled) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    int x = (int) ev.getX();
                    int y = (int) ev.getY();
                    // On ACTION_DOWN the selector is chosen by row position. A lone row gets the
                    // single shape, the first row top, the last row bottom, and the rest middle. A
                    // touch outside any row keeps the current selector.
                    int itemnum = pointToPosition(x, y);
                    if (itemnum != AdapterView.INVALID_POSITION) {
                        if (itemnum == 0) {
                            if (itemnum == (getAdapter().getCount() - 1)) {
                                setSelector(R.drawable.corners_lv_item_sel_single);
                            } else {
                                setSelector(R.drawable.corners_lv_item_sel_top);
                            }
                        } else if (itemnum == (getAdapter().getCount() - 1)) {
                            setSelector(R.drawable.corners_lv_item_sel_bottom);
                        } else {
                            setSelector(R.drawable.corners_lv_item_sel_middle);
                        }
                    }
                    break;
            }
        }
        // Always delegates, so interception itself is unchanged; only the selector is swapped.
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 以最大高度测量，展开显示全部条目
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // A MeasureSpec keeps the mode in its top two bits, so the size is shifted right by 2.
        // 0x7FFFFFFF >> 2 = 0x1FFFFFFF fits the 30-bit size field. With AT_MOST the list measures
        // tall enough for every row.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
