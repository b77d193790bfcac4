/*
 * Lists open WebView windows by title, highlighting the one at selectedIndex, with a close icon on
 * each row.
 */
package app.adapter;

import android.content.Context;
import android.webkit.WebView;
import android.widget.TextView;

import com.midnight.facesearch.R;

import java.util.List;

import app.adapter.base.BaseRecyclerAdapter;
import app.adapter.base.BaseViewHolder;
import app.adapter.base.SimpleAdapter;

public class WindowAdapter extends SimpleAdapter {
    /**
     * Changing this takes effect only when rows are rebound.
     */
    public int selectedIndex = 0;

    public WindowAdapter(Context context, List data) {
        super(context, data);
    }

    @Override
    public int getItemKey(int position, Object o) {
        WebView data = (WebView)o;
        return R.layout.item_window;
    }

    @Override
    public void bindItem(BaseViewHolder holder, final Object o, int position) {
        WebView data = (WebView) o;
        TextView textView = holder.findView(R.id.tv_title);
        textView.setSelected(position == selectedIndex);
        String title = data.getTitle();
        // A page whose title is null or empty shows its URL instead.
        textView.setText(title == null || title.isEmpty() ? data.getUrl() : title);
        holder.setChildClickListener(R.id.ic_close, new BaseRecyclerAdapter.ItemChildClickHandler());
    }

}
