package app.adapter.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Forwards item-view clicks to the adapter's listener. The position is read from the holder when
 * the click happens, and RecyclerView.NO_POSITION is ignored.
 */
public class ItemClickHandler implements View.OnClickListener {
    public final BaseRecyclerAdapter adapter;
    public final BaseViewHolder holder;

    public ItemClickHandler(BaseRecyclerAdapter baseRecyclerAdapter, BaseViewHolder baseViewHolder) {
        this.adapter = baseRecyclerAdapter;
        this.holder = baseViewHolder;
    }

    @Override
    public void onClick(View view) {
        BaseRecyclerAdapter baseRecyclerAdapter = this.adapter;
        BaseViewHolder baseViewHolder = this.holder;
        if (baseRecyclerAdapter.itemClickListener != null) {
            int position = baseViewHolder.getAdapterPosition();
            if (position != RecyclerView.NO_POSITION) {
                baseRecyclerAdapter.itemClickListener.onItemClick(view, baseViewHolder, position, baseRecyclerAdapter.items.get(position));
            }
        }
    }
}
