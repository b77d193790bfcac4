/*
 * Gives every RecyclerView item a gap based on 5 dp: a quarter of the pixel value on the left and
 * right, half of it below, and the top left unset. For example, at density 2.0, 5 dp is 10 px, so
 * the sides get 2 px after integer division and the bottom gets 5 px.
 */
package app.util;

import android.content.Context;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration
{
    public Context context;

    public SpacingItemDecoration(Context context, int edgeWidthDp)
    {
        this.context = context;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state)
    {
        int pxValue = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5,
                context.getResources().getDisplayMetrics());
        outRect.left = pxValue / 4;
        outRect.right = pxValue / 4;
        outRect.bottom = pxValue / 2;
    }
}
