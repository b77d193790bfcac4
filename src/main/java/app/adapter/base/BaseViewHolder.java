/*
 * View holder that caches child view lookups by id in a SparseArray, so repeat lookups of a found
 * view skip findViewById. It also offers chainable helpers for setting text and child click
 * handlers.
 */
package app.adapter.base;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder extends RecyclerView.ViewHolder {
    public static final int DEFAULT_TYPE = 0;
    public View itemView;
    public SparseArray<View> views;

    public <T extends View> T findView(int id) {
        View view = this.views.get(id);
        if (view == null) {
            view = this.itemView.findViewById(id);
            this.views.put(id, view);
        }
        // Unchecked cast: the caller's expected type must match the view with that id, or the
        // assignment at the call site throws ClassCastException.
        return (T) view;
    }

    public BaseViewHolder setChildClickListener(int id, BaseRecyclerAdapter.ItemChildClickHandler handler) {
        findView(id).setOnClickListener(handler);
        // The handler reads its position from the holder stored here, so a handler instance
        // follows the last holder it was attached to.
        handler.viewHolder = this;
        return this;
    }

    public BaseViewHolder setText(int id, String text) {
        TextView textView = findView(id);
        // An id with no matching view is skipped without error.
        if (textView == null) {
            return this;
        }
        textView.setText(text);
        return this;
    }

    public BaseViewHolder(Context context, View view) {
        super(view);
        this.itemView = view;
        this.views = new SparseArray<>();
    }
}
