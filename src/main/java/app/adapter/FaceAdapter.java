/*
 * Shows face items in a RecyclerView as group headers and face tiles. It updates the list through
 * DiffUtil rather than a full refresh. submitList swaps the item list and dispatches the computed
 * changes. getItemKey picks the layout per item type. bindItem fills views for tab groups, tab
 * entries, root nodes and home-page entries, and loads images with Glide.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.midnight.facesearch.R;
import com.renravik.facesearch.bean.BaseFileNode;
import com.renravik.facesearch.bean.BaseNode;
import com.renravik.facesearch.bean.FaceTabBean;
import com.renravik.facesearch.bean.HomePageBean;
import com.renravik.facesearch.bean.RootNode;

import androidx.recyclerview.widget.DiffUtil;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import app.adapter.base.BaseRecyclerAdapter;
import app.adapter.base.BaseViewHolder;
import app.adapter.base.SimpleAdapter;

public class FaceAdapter extends SimpleAdapter {
    /**
     * Created on first submitList and reused afterward. Its two lists are overwritten on each
     * call.
     */
    public FaceDiffCallback diffCallback;
    public FaceAdapter(Context context) {
        super(context, new ArrayList());
    }
    public void submitList(List<BaseNode> data) {
        // The old contents are copied before items is cleared, because the diff needs both the
        // previous and the new list at once.
        List oldList = new ArrayList<>(this.items);
        this.items.clear();
        this.items.addAll(data);
        if(diffCallback == null ){
            diffCallback = new FaceDiffCallback();
        }
        FaceDiffCallback diffCallback = this.diffCallback;
        diffCallback.oldList = oldList;
        diffCallback.newList = data;
        // The true argument asks DiffUtil to detect moved items. dispatchUpdatesTo then sends
        // precise insert, remove, move and change events to this adapter.
        DiffUtil.calculateDiff(diffCallback,true).dispatchUpdatesTo(this);
    }

    @Override
    public int getItemKey(int position, Object o) {
        if (o instanceof BaseFileNode) {
            return R.layout.item_face;
        } else if (o instanceof RootNode) {
            return R.layout.item_face_group;
        } else {
            return R.layout.item_face;
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void bindItem(BaseViewHolder holder, Object o, int position) {
        if (o instanceof FaceTabBean.DataBean.ListBean) {
            FaceTabBean.DataBean.ListBean node = (FaceTabBean.DataBean.ListBean) o;
            holder.setText(R.id.tv_name,node.getDisplayName());
            ImageView imageView = holder.findView(R.id.ic_icon);
            // The placeholder shows while Glide loads the icon. Glide ties the request to the
            // ImageView, so a recycled view's older load does not land in the wrong row.
            Glide.with(imageView).load(node.getIcon()).placeholder(R.drawable.shape_face_loading).into(imageView);
        } else if (o instanceof FaceTabBean.DataBean) {
            FaceTabBean.DataBean node = (FaceTabBean.DataBean)o;
            holder.setText(R.id.tv_name,node.getTabName());
            // The "more" link is routed through the base adapter's child-click handling, the same
            // as for RootNode below.
            holder.setChildClickListener(R.id.tv_more, new BaseRecyclerAdapter.ItemChildClickHandler());
        }else if (o instanceof RootNode) {
            RootNode node = (RootNode) o;
            holder.setText(R.id.tv_name,node.getName());
            holder.setChildClickListener(R.id.tv_more, new BaseRecyclerAdapter.ItemChildClickHandler());
        } else if (o instanceof HomePageBean.NewBean) {

            HomePageBean.NewBean item = (HomePageBean.NewBean)o;
            holder.setText(R.id.tv_name, item.getName());

            ImageView imageView = holder.findView(R.id.ic_icon);
            TextView priceTextView = holder.findView(R.id.tv_price);
            Glide.with(imageView).load(item.getImage()).placeholder(R.drawable.shape_face_loading).into(imageView);

            // Only an explicit Boolean.FALSE shows the price, so a null free flag hides it like
            // true does. INVISIBLE keeps the price's space in the layout.
            if (Boolean.FALSE.equals(item.isIs_free())) {
                priceTextView.setVisibility(View.VISIBLE);
                // The price and the currency code are joined with no separator.
                priceTextView.setText(item.getPrice() + item.getCurrency_code());
            } else {
                priceTextView.setVisibility(View.INVISIBLE);
            }
        }
    }
}
