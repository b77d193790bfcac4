package app.adapter;

import android.view.KeyEvent;
import android.widget.TextView;

import app.util.FileUtils;

/**
 * Hides the soft keyboard for any editor action on a text field. One shared stateless instance
 * serves all fields.
 */
public final class HideKeyboardListener implements TextView.OnEditorActionListener {
    public static final HideKeyboardListener INSTANCE = new HideKeyboardListener();

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        FileUtils.hideKeyboard(textView);
        // Returning true marks every action as handled, whatever the action id.
        return true;
    }
}
