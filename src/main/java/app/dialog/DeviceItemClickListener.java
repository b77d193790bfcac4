/*
 * Relays item clicks from a device list adapter to the item listener the DeviceSelectPop currently
 * holds, passing view, holder, position and entity through unchanged.
 */
package app.dialog;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.base.BaseRecyclerAdapter;

import com.renravik.facesearch.view.DeviceSelectPop;

public final class DeviceItemClickListener implements BaseRecyclerAdapter.OnItemClickListener {
    public final DeviceSelectPop pop;

    public DeviceItemClickListener(final DeviceSelectPop pop) {
        this.pop = pop;
    }

    @Override
    public final void onItemClick(final View view, final RecyclerView.ViewHolder viewHolder, final int position, final Object entity) {
        // Read at click time, so a listener set later still gets events; with none set the click
        // is dropped.
        final BaseRecyclerAdapter.OnItemClickListener listener = pop.listener;
        if (listener != null) {
            listener.onItemClick(view, viewHolder, position, entity);
        }
    }
}
