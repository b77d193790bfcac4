/*
 * Base RecyclerView adapter over a list of items, where a subclass returns a layout resource id
 * per item from getItemKey and fills the views in bindItem. getItemViewType turns each layout id
 * into a generated view type and records the reverse mapping. onCreateViewHolder reads that
 * mapping to inflate a BaseViewHolder and attach item click and long-click handlers. Listeners are
 * public fields the caller sets, and each handler reads the holder's adapter position when the
 * click happens.
 */
package app.adapter.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter {
    public Context context;
    public OnItemChildClickListener itemChildClickListener;
    public OnItemClickListener itemClickListener;
    public OnItemLongClickListener itemLongClickListener;
    public List<T> items;
    /**
     * Seed for generated view types. It is incremented before use, so the first layout seen gets
     * 264 and the second gets 265.
     */
    public int viewTypeCounter = 263;
    /**
     * Maps a generated view type to the layout id from getItemKey. Only getItemViewType fills it,
     * and onCreateViewHolder reads it.
     */
    public Map<Integer, Integer> viewTypeToLayout;

    /**
     * Forwards clicks on a child view to itemChildClickListener with the position and item. Its
     * viewHolder field is set by BaseViewHolder.setChildClickListener.
     */
    public class ItemChildClickHandler implements View.OnClickListener {
        public RecyclerView.ViewHolder viewHolder;

        @Override
        public void onClick(View view) {
            if (BaseRecyclerAdapter.this.itemChildClickListener != null) {
                int position = this.viewHolder.getAdapterPosition();
                BaseRecyclerAdapter baseRecyclerAdapter = BaseRecyclerAdapter.this;
                // NO_POSITION means the holder has no current adapter position, so no item is
                // looked up.
                if (position != RecyclerView.NO_POSITION) {
                    baseRecyclerAdapter.itemChildClickListener.onItemChildClick(baseRecyclerAdapter, view, position, baseRecyclerAdapter.items.get(position));
                }
            }
        }
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseRecyclerAdapter baseRecyclerAdapter, View view, int position, Object item);
    }

    public interface OnItemClickListener {
        void onItemClick(View view, RecyclerView.ViewHolder holder, int position, Object item);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position, Object item);
    }

    public abstract void bindItem(BaseViewHolder baseViewHolder, T item, int position);

    /**
     * Must return a layout resource id, because onCreateViewHolder inflates the value stored for
     * the view type.
     */
    public abstract int getItemKey(int position, T item);

    @Override
    public int getItemCount() {
        List<T> list = this.items;
        // A null list counts as empty, so no rows are shown.
        return list == null ? 0 : list.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates BaseViewHolder instances.
        bindItem((BaseViewHolder) holder, this.items.get(position), position);
    }

    @Override
    public int getItemViewType(int position) {
        int itemKey = getItemKey(position, this.items.get(position));
        // Each distinct layout gets its own view type, starting above the initial counter value
        if (!this.keyToViewType.containsKey(Integer.valueOf(itemKey))) {
            // Example: keys A, B, A get types 264, 265, 264. Items that share a layout share a
            // view type, so their holders can be recycled between them.
            this.viewTypeCounter++;
            this.keyToViewType.put(Integer.valueOf(itemKey), Integer.valueOf(this.viewTypeCounter));
            this.viewTypeToLayout.put(this.keyToViewType.get(Integer.valueOf(itemKey)), Integer.valueOf(itemKey));
        }
        return this.keyToViewType.get(Integer.valueOf(itemKey)).intValue();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Looks up the layout recorded when getItemViewType produced this type. A type that was
        // not produced there has no entry.
        int layoutId = this.viewTypeToLayout.get(Integer.valueOf(viewType)).intValue();
        Context context = this.context;
        BaseViewHolder baseViewHolder = new BaseViewHolder(context, LayoutInflater.from(context).inflate(layoutId, viewGroup, false));
        baseViewHolder.itemView.setOnClickListener(new ItemClickHandler(this, baseViewHolder));
        baseViewHolder.itemView.setOnLongClickListener(new ItemLongClickHandler(this, baseViewHolder));
        return baseViewHolder;
    }

    /**
     * Maps a layout id to its generated view type, the inverse of viewTypeToLayout.
     */
    public Map<Integer, Integer> keyToViewType;

    public BaseRecyclerAdapter(Context context, List<T> list) {
        this.context = context;
        this.items = list;
        this.viewTypeToLayout = new HashMap<>();
        this.keyToViewType = new HashMap<>();
    }
}
