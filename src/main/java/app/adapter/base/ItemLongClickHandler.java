package app.adapter.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Long-click adapter for an item view. It returns false, so the click is not consumed, when no
 * listener is set or when holder.getAdapterPosition() returns RecyclerView.NO_POSITION.
 */
public final class ItemLongClickHandler implements View.OnLongClickListener {
    public final BaseRecyclerAdapter adapter;
    public final BaseViewHolder holder;

    @Override
    public final boolean onLongClick(View view) {
        BaseRecyclerAdapter baseRecyclerAdapter = this.adapter;
        BaseViewHolder baseViewHolder = this.holder;
        if (baseRecyclerAdapter.itemLongClickListener != null) {
            int position = baseViewHolder.getAdapterPosition();
            if (position != RecyclerView.NO_POSITION) {
                return baseRecyclerAdapter.itemLongClickListener.onItemLongClick(view, baseViewHolder, position, baseRecyclerAdapter.items.get(position));
            }
        }
        return false;
    }

    public ItemLongClickHandler(BaseRecyclerAdapter baseRecyclerAdapter, BaseViewHolder baseViewHolder) {
        this.adapter = baseRecyclerAdapter;
        this.holder = baseViewHolder;
    }
}
