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

    /**
     * Caches lookups by id. A miss is stored as null, so the next call searches the item view
     * again.
     */
    public <T extends View> T findView(int i) {
        View view = this.views.get(i);
        if (view == null) {
            view = this.itemView.findViewById(i);
            this.views.put(i, view);
        }
        return (T) view;
    }

    public BaseViewHolder setChildClickListener(int i, BaseRecyclerAdapter.ItemChildClickHandler handler) {
        findView(i).setOnClickListener(handler);
        // The handler keeps only the latest holder, so give each holder its own handler.
        handler.viewHolder = this;
        return this;
    }

    /**
     * Does nothing when no view has this id.
     */
    public BaseViewHolder setText(int i, String text) {
        TextView textView = (TextView) findView(i);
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
