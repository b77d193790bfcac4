/*
 * Callback that receives the Editable text to filter by.
 */
package app.callback;

import android.text.Editable;

public interface TextFilterListener {
    void onFilter(Editable editable);
}
