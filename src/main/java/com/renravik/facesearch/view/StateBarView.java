/*
 * Empty view whose width follows its measure spec and whose height equals the system status bar
 * height.
 */
package com.renravik.facesearch.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class StateBarView extends View {

    public static int statusBarHeight = -1;

    public StateBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        Context c = getContext();

        // status bar height is looked up once and shared by all instances
        if (statusBarHeight == -1) {
            try {
                int resourceId = c.getResources().getIdentifier("status_bar_height", "dimen", "android");
                if (resourceId > 0) {
                    statusBarHeight = c.getResources().getDimensionPixelSize(resourceId);
                }
            } catch (Exception igonred) {
            }

        }

        // If the lookup threw or found no resource, statusBarHeight stays -1, so the view measures
        // 0 tall and the lookup is retried on the next measure.
        setMeasuredDimension(width, Math.max(statusBarHeight, 0));
    }
}
