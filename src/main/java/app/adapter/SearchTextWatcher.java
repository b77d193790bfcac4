package app.adapter;

import android.text.Editable;
import android.text.TextWatcher;

import app.callback.TextFilterListener;
import app.util.AppUtils;

/**
 * @see FileSearchAdapter
 */
public class SearchTextWatcher implements TextWatcher {
    /**
     * The adapter whose clearButton and filterListener are read on every change, so a listener set
     * after construction is still used.
     */
    public final FileSearchAdapter owner;
    public SearchTextWatcher(FileSearchAdapter adapter) {
        this.owner = adapter;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // 隐藏/显示clear按钮
        if (editable != null && editable.length() != 0) {
            AppUtils.show(owner.clearButton);
        } else {
            AppUtils.hide(owner.clearButton);
        }
        TextFilterListener listener = owner.filterListener;
        if (listener != null) {
            // The listener gets the live Editable, which changes on later edits.
            listener.onFilter(editable);
        }
    }
}
