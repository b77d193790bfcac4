/*
 * Shows styled toasts through one Toast kept on a lazily created singleton. Each call cancels the
 * previous toast and inflates R.layout.base_toast. It then colors the text and sets a left icon by
 * type code, and finally sets the duration and shows it. The int overloads resolve strings against
 * App.instance and skip resource id 0. show drops null or empty messages, and any exception is
 * printed rather than thrown.
 */
package app.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.midnight.facesearch.R;
import com.renravik.facesearch.App;

public class ToastUtils {

    public static ToastUtils instance;

    public Toast toast;

    public static void setLeftDrawable(Context context, int id, TextView textView) {
        Drawable drawable = context.getDrawable(id);
        if (drawable == null) {
            return;
        }
        // setCompoundDrawables draws nothing for a drawable without bounds, so bounds are set to
        // its intrinsic size first.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        textView.setCompoundDrawables(drawable, null, null, null);
    }

    public static void showNormal(int msg) {
        Context context = App.instance;
        // Resource id 0 stands for no message, so nothing is shown.
        if (msg != 0) show(context, TOAST_NORMAL, context.getString(msg), Toast.LENGTH_SHORT);
    }

    public static void showNormalWithDuration(int msg, int duration) {
        Context context = App.instance;
        if (msg != 0) show(context, TOAST_NORMAL, context.getString(msg), duration);
    }

    public static void showError(int msg) {
        Context context = App.instance;
        if (msg != 0) show(context, TOAST_ERROR, context.getString(msg), Toast.LENGTH_SHORT);
    }

    public static void showError(String msg) {
        if(TextUtils.isEmpty(msg)){
            return;
        }

        show(App.instance, TOAST_ERROR, msg, Toast.LENGTH_SHORT);

    }
    public static void showSuccess(int msg) {
        Context context = App.instance;
        if (msg != 0) show(context, TOAST_SUCCESS, context.getString(msg), Toast.LENGTH_SHORT);
    }

    /**
     * A null or empty message is dropped later by show.
     */
    public static void showSuccess(String msg) {
        show(App.instance, TOAST_SUCCESS, msg, Toast.LENGTH_SHORT);
    }

    /**
     * Created on first use and then kept for the life of the process; every caller shares its
     * toast field.
     */
    public static ToastUtils getInstance() {
        if (instance == null) {
            instance = new ToastUtils();
        }
        return instance;
    }

    /**
     * TOAST_NORMAL reuses the error icon with the toast_normal color. Code 3 has no constant and
     * gives black text on transparent_white with ic_normal. Any other code keeps the inflated
     * layout's own styling.
     */
    public static final int TOAST_NORMAL = 4;
    public static final int TOAST_SUCCESS = 0;
    public static final int TOAST_WARNING = 1;
    public static final int TOAST_ERROR = 2;

    public static void createToast(Context context, int type, CharSequence msg) {
        if (context == null) return;

        // Cancelling the previous toast makes the new one replace it at once instead of queueing
        // behind it.
        if (getInstance().toast != null) {
            getInstance().toast.cancel();
        }

        getInstance().toast = new Toast(context);
        View layout = LayoutInflater.from(context).inflate(R.layout.base_toast, null);

        TextView text = layout.findViewById(R.id.toast_text);
        text.setText(msg);

        getInstance().toast.setView(layout);
        switch (type) {
            case TOAST_NORMAL:
                text.setTextColor(Color.WHITE);
                text.setBackgroundColor(context.getResources().getColor(R.color.toast_normal));
                setLeftDrawable(context, R.drawable.vector_ic_error, text);
                break;
            case TOAST_ERROR:
                text.setTextColor(Color.WHITE);
                text.setBackgroundColor(context.getResources().getColor(R.color.toast_error));
                setLeftDrawable(context, R.drawable.vector_ic_error, text);
                break;
            case TOAST_WARNING:
                text.setTextColor(Color.WHITE);
                text.setBackgroundColor(context.getResources().getColor(R.color.toast_waring));
                setLeftDrawable(context, R.drawable.vector_ic_warning, text);
                break;
            case TOAST_SUCCESS:
                text.setTextColor(Color.WHITE);
                text.setBackgroundColor(context.getResources().getColor(R.color.toast_succ));
                setLeftDrawable(context, R.drawable.vector_ic_success, text);
                break;

            case 3:
                text.setTextColor(Color.BLACK);
                text.setBackgroundColor(context.getResources().getColor(R.color.transparent_white));
                setLeftDrawable(context, R.drawable.ic_normal, text);
                break;
            default:
                break;
        }
    }

    public static void show(Context context, int type, String msg, int length) {
        if (null == msg || msg.isEmpty()) return;
        // Inflation or show failures are printed and swallowed, so callers never see an exception
        // from a toast.
        try {
            createToast(context, type, msg);
            getInstance().toast.setDuration(length);
            getInstance().toast.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
