/*
 * Shows a sectioned file list whose rows are files, expandable groups, a shop row with a search
 * field, and a footer. The adapter holds the state that ClearClickListener and SearchTextWatcher
 * share. The shop row stores its EditText and clear button in searchEdit and clearButton. Those
 * helpers then read them, together with filterListener, to clear the text, toggle the clear button
 * and report the filter text.
 */
package app.adapter;

import android.content.Context;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.midnight.facesearch.R;
import com.renravik.facesearch.bean.BaseFileNode;
import com.renravik.facesearch.bean.BaseNode;
import com.renravik.facesearch.bean.BaseRootNode;
import com.renravik.facesearch.bean.FooterNode;
import com.renravik.facesearch.bean.RootNode;
import com.renravik.facesearch.bean.ShopNode;

import java.util.ArrayList;

import app.adapter.base.BaseRecyclerAdapter;
import app.adapter.base.BaseViewHolder;
import app.adapter.base.SimpleAdapter;
import app.callback.TextFilterListener;
import app.util.FileUtils;

public class FileSearchAdapter extends SimpleAdapter<BaseNode>{
    /**
     * One listener is built per adapter and reused for every bind of the clear button.
     */
    public final View.OnClickListener clickListener = new ClearClickListener(this);
    /**
     * Created lazily on the first shop-row bind and reused, so the search field never gets a
     * second watcher of this kind.
     */
    public TextWatcher textWatcher;
    public EditText searchEdit;
    public ImageView clearButton;
    /**
     * Given the search text on each edit, and null when the field is cleared through the clear
     * button.
     */
    public TextFilterListener filterListener;

    public FaceDiffCallback diffCallback;

    public FileSearchAdapter(Context context) {
        super(context, new ArrayList<>());
    }

    @Override
    public int getItemKey(int position, BaseNode o) {
        if (o instanceof BaseFileNode) {
            return R.layout.item_file;
        } else if (o instanceof RootNode) {
            return R.layout.item_file_group;
        } else if (o instanceof ShopNode) {
            return R.layout.item_shop;
        }else if (o instanceof FooterNode) {
            return R.layout.item_footer;
        } else {
            return R.layout.item_file;
        }
    }

    @Override
    public void bindItem(BaseViewHolder holder, BaseNode o, int position) {
        if (o instanceof BaseFileNode) {
            BaseFileNode node = (BaseFileNode) o;
            holder.setText(R.id.as_title,node.getName());
            // The row shows the formatted size and the parent value as a subtitle. Copy and delete
            // share one child-click handler.
            holder.setText(R.id.as_size, FileUtils.formatFileSize(node.length()));
            holder.setText(R.id.as_sign,node.getParent());
            BaseRecyclerAdapter.ItemChildClickHandler clickHandler = new BaseRecyclerAdapter.ItemChildClickHandler();
            holder.setChildClickListener(R.id.as_copy, clickHandler);
            holder.setChildClickListener(R.id.as_delete, clickHandler);
        } else {
            // root nodes span the full width of a staggered grid
            if (o instanceof BaseRootNode) {
                ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
                if (layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
                    ((StaggeredGridLayoutManager.LayoutParams) layoutParams).setFullSpan(true);
                }
            }
            if (o instanceof RootNode) {
                RootNode node = (RootNode) o;
                holder.setText(R.id.tv_name,node.getName());
                // Expanded groups show the arrow at 0°, collapsed ones at -90°.
                holder.findView(R.id.iv_state).setRotation(node.isExpanded()?0:-90);
                int count = node.getCount();
                // A count of 0 shows an empty label, not "0". For example, 12 shows "12".
                holder.setText(R.id.tv_count,count != 0 ? "" + count : "");
            } else if (o instanceof ShopNode) {
                EditText searchEdit = holder.findView(R.id.as_edit);
                // The last bound shop row's field becomes the one the clear listener and watcher
                // act on.
                this.searchEdit = searchEdit;
                // The watcher added on an earlier bind is kept in the view tag and removed first,
                // so rebinding the same view does not stack duplicate watchers.
                if (searchEdit.getTag() instanceof TextWatcher) {
                    searchEdit.removeTextChangedListener((TextWatcher) searchEdit.getTag());
                }
                searchEdit.addTextChangedListener(textWatcher == null?textWatcher = new SearchTextWatcher(this):textWatcher);
                searchEdit.setTag(textWatcher);
                clearButton = holder.findView(R.id.as_clear);
                clearButton.setOnClickListener(clickListener);
                // The shared instance hides the keyboard on any editor action, such as pressing
                // search or done.
                searchEdit.setOnEditorActionListener(HideKeyboardListener.INSTANCE);
                holder.setText(R.id.tv_name, ((ShopNode) o).getName());
                holder.setChildClickListener(R.id.tv_name, new BaseRecyclerAdapter.ItemChildClickHandler());
            }
        }
    }
}
