package app.adapter;

import com.renravik.facesearch.bean.BaseNode;
import com.renravik.facesearch.bean.RootNode;

import androidx.recyclerview.widget.DiffUtil;

import java.util.List;
import java.util.Objects;

import app.callback.NodeIdProvider;

/**
 * Compares two snapshots of BaseNode lists for DiffUtil. Both lists must be set before a diff
 * runs. Every item in them must implement NodeIdProvider, because both checks cast to it.
 */
public class FaceDiffCallback  extends DiffUtil.Callback {
    public List<BaseNode> newList;
    public List<BaseNode> oldList;
    @Override
    public int getOldListSize() {
        return oldList.size();
    }

    @Override
    public int getNewListSize() {
        return newList.size();
    }

    /**
     * Two root nodes match only if id, expanded state and count are all equal, so expanding or
     * recounting a group marks it changed. A root node against a non-root is never the same. Other
     * pairs use equals.
     */
    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        BaseNode o1 = oldList.get(oldItemPosition);
        BaseNode o2 = newList.get(newItemPosition);
        BaseNode item1 = o1 instanceof RootNode?o1:null;
        BaseNode item2 = o2 instanceof RootNode?o2:null;
        if ((item1 == null) != (item2 == null)) {
            return false;
        }
        if (item1 != null) {
            return ((NodeIdProvider) o1).getNodeIntId() == ((NodeIdProvider) o2).getNodeIntId()
                    && ((RootNode) o1).isExpanded() == ((RootNode) o2).isExpanded()
                    && ((RootNode) o1).getCount() == ((RootNode) o2).getCount();
        }
        return Objects.equals(o1, o2);
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        Object item1 = oldList.get(oldItemPosition);
        Object item2 = newList.get(newItemPosition);
        return ((NodeIdProvider) item1).getNodeIntId() == ((NodeIdProvider) item2).getNodeIntId();
    }
}
