/*
 * A ListView that asks its parent for an effectively unbounded height, so it measures every row
 * and takes their total height instead of a scrollable window.
 */
package com.dalvetro.huinongbao.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

public class FillListView extends ListView {

    public FillListView(Context context) {
        super(context);
    }

    public FillListView(Context context, AttributeSet att) {
        super(context, att);
    }

    public FillListView(Context context, AttributeSet att, int defStyle) {
        super(context, att, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 让列表按全部内容的高度展开
        int measureSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);

        // MeasureSpec keeps the mode in the top two bits of an int, so a size must fit in 30 bits.
        // Integer.MAX_VALUE >> 2 is the largest such size. The width spec passes through
        // unchanged.
        super.onMeasure(widthMeasureSpec, measureSpec);
    }

}
