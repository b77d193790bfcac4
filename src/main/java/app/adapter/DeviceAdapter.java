/*
 * Shows a list of UpdateBean.DevicesDTO items, all with the item_device layout, each showing
 * getN() as its name and a delete icon.
 */
package app.adapter;

import android.content.Context;

import com.midnight.facesearch.R;
import com.renravik.facesearch.bean.UpdateBean;

import java.util.List;

import app.adapter.base.BaseRecyclerAdapter;
import app.adapter.base.BaseViewHolder;
import app.adapter.base.SimpleAdapter;

public class DeviceAdapter extends SimpleAdapter {

    public DeviceAdapter(Context context, List data) {
        super(context, data);
    }

    /**
     * Every item gets the same layout id, which also serves as the view-type key. The cast only
     * fails fast when an item is of the wrong type.
     */
    @Override
    public int getItemKey(int position, Object o) {
        UpdateBean.DevicesDTO data = (UpdateBean.DevicesDTO)o;
        return R.layout.item_device;
    }

    @Override
    public void bindItem(BaseViewHolder holder, final Object o, int position) {
        holder.setText(R.id.tv_name,((UpdateBean.DevicesDTO)o).getN() );

        // Delete taps go through the base adapter's child-click handler, so they reach whatever
        // child-click callback the base adapter dispatches to.
        holder.setChildClickListener(R.id.iv_delete, new BaseRecyclerAdapter.ItemChildClickHandler());
    }

}
