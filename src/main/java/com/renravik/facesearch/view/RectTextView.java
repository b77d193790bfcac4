/*
 * Text view that draws a rounded rectangle outline inside its bounds after its text, borrowing its
 * own text paint switched to stroke mode.
 */
package com.renravik.facesearch.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.renravik.facesearch.App;

public class RectTextView extends AppCompatTextView {

    public int inset;
    public int viewHeight;
    public int viewWidth;
    public int strokeWidth;
    public RectTextView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        // One dp rounded to whole pixels; at density 2.75 this gives (int) 3.25 = 3 px, so the
        // inset is 15 px.
        strokeWidth = (int) (1 * App.instance.getResources().getDisplayMetrics().density + 0.5);
        inset = strokeWidth * 5;
    }


    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        TextPaint mPaint = getPaint();

        // The paint is the one used for the text, so its style and width are saved to be put back
        // after drawing.
        float strokeWidth = mPaint.getStrokeWidth();

        Paint.Style style = mPaint.getStyle();

        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(this.strokeWidth);

        // Corner radius is three stroke widths, 9 px in the example above.
        canvas.drawRoundRect(inset,inset,viewWidth -inset,viewHeight -inset,this.strokeWidth *3,this.strokeWidth *3,mPaint);

        // 还原样式
        mPaint.setStyle(style);
        mPaint.setStrokeWidth(strokeWidth);

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The outline uses the final measured size.
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
    }
}
