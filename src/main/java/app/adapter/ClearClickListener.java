/*
 * Clears the search field of a FileSearchAdapter when its clear button is tapped. It reads the
 * adapter's searchEdit and filterListener at click time, so it does something only once the
 * adapter has bound its search row.
 */
package app.adapter;

import android.view.View;
import android.widget.EditText;

import com.midnight.facesearch.R;

import app.callback.TextFilterListener;
import app.util.FileUtils;

public final class ClearClickListener implements View.OnClickListener {
    public final FileSearchAdapter adapter;

    /**
     * Create a new ClickListener for the clear button of the adapter's search field
     */
    public ClearClickListener(FileSearchAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        final FileSearchAdapter adapter = this.adapter;
        // Clicks from any other view, or before searchEdit exists, are ignored. Otherwise it
        // empties and unfocuses the field, hides the keyboard, then tells the filter listener with
        // null.
        if (view.getId() == R.id.as_clear && adapter.searchEdit != null) {
            adapter.searchEdit.setText("");
            adapter.searchEdit.clearFocus();
            FileUtils.hideKeyboard(adapter.searchEdit);
            TextFilterListener filterListener = adapter.filterListener;
            if (filterListener != null) {
                filterListener.onFilter(null);
            }
        }
    }
}
