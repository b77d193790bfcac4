/*
 * Child-click listener for a device list in a DeviceSelectPop; the handler only checks that the
 * pop is non-null, so a null pop makes every child click throw NullPointerException.
 */
package app.dialog;

import android.view.View;

import app.adapter.base.BaseRecyclerAdapter;

import com.renravik.facesearch.view.DeviceSelectPop;

import java.util.Objects;

public final class DeviceChildClickListener implements BaseRecyclerAdapter.OnItemChildClickListener {
    public final DeviceSelectPop pop;

    public DeviceChildClickListener(DeviceSelectPop pop) {
        this.pop = pop;
    }

    @Override
    public final void onItemChildClick(final BaseRecyclerAdapter adapter, final View view, final int position, final Object entity) {
        Objects.requireNonNull(pop);
    }
}
