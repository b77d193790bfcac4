/*
 * Adds nothing to BaseRecyclerAdapter, so subclasses still implement bindItem and getItemKey.
 */
package app.adapter.base;

import android.content.Context;

import java.util.List;

public abstract class SimpleAdapter<T> extends BaseRecyclerAdapter<T> {
    public SimpleAdapter(Context context, List<T> list) {
        super(context, list);
    }
}
