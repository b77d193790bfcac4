/*
 * Makes the status bar transparent with content laid out under it, and shows a chosen color by
 * adding a plain View of status-bar height to the window's decor view. On API 23 and up, a pure
 * white request switches the status bar icons to dark. It does so through vendor reflection on
 * MIUI or Flyme, detected once and cached in AppUtils.romType, plus the standard light-status-bar
 * flag. statusBarHeight is shared by all calls. setLightStatusBar and setTransparentStatusBar only
 * set flags and a transparent bar color; they add or remove no views.
 */
package app.util;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.midnight.facesearch.R;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 状态栏工具类
 */
public class StatusBarUtils 
{
    /**
     * Zero means not read yet; the first colored call fills it and later calls reuse it, even in
     * other activities.
     */
    public static int statusBarHeight;

    public static void setStatusBarColor(Activity activity, int statusColor) {
        int Version = Build.VERSION.SDK_INT;
        Window window = activity.getWindow();
        if (Version >= Build.VERSION_CODES.M) {
            // Only exact Color.WHITE gets dark icons; any other color keeps light icons with a
            // stable fullscreen layout.
            if (Color.WHITE == statusColor) {
                // Detect the ROM type once: 1 = MIUI, 2 = Flyme, 3 = other
                if (AppUtils.romType == null) {
                    // MIUI is recognised when this property parses to 4 or more; a missing or
                    // non-numeric value counts as not MIUI. Otherwise a Flyme version of 4 or more
                    // gives 2, and anything else gives 3.
                    String miui = AppUtils.getSystemProperty("ro.miui.ui.version.code");
                    boolean isMiui;
                    if (!TextUtils.isEmpty(miui)) {
                        try {
                            int miuiInt = Integer.parseInt(miui);
                            isMiui = (miuiInt >= 4);
                        } catch (Exception e) {
                            isMiui = false;
                        }
                    } else {
                        isMiui = false;
                    }
                    if (isMiui) {
                        AppUtils.romType = 1;
                    } else {
                        AppUtils.romType = AppUtils.getFlymeVersion() >= 4 ? 2 : 3;
                    }
                }
                switch (AppUtils.romType) {
                    case 1:
                        // The property is read again to tell MIUI 7 and later, which uses the
                        // generic AppUtils.setStatusBarMode path, from older MIUI, which sets a
                        // dark-mode extra flag on the window by reflection. A value that cannot be
                        // parsed counts as older.
                        String miui = AppUtils.getSystemProperty("ro.miui.ui.version.code");
                        boolean isMiui7Later = false;
                        if (!TextUtils.isEmpty(miui)) {
                            try {
                                isMiui7Later = Integer.parseInt(miui) >= 7;
                            } catch (Exception ignore) {
                            }
                        }
                        if (isMiui7Later) {
                            AppUtils.setStatusBarMode(activity, false, false, false, true);
                        } else {
                            AppUtils.prepareStatusBar(activity, false, false);
                            Class<? extends Window> clazz = activity.getWindow().getClass();
                            try {
                                int darkModeFlag = 0;
                                Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                                Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                                darkModeFlag = field.getInt(layoutParams);
                                Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
                                extraFlagField.invoke(activity.getWindow(), darkModeFlag, darkModeFlag);
                            } catch (Exception ignore) {
                                // When the MIUI class, field or method cannot be found, the
                                // generic path is used instead.
                                AppUtils.setStatusBarMode(activity, false, false, false, true);
                            }
                        }

                        break;
                    case 2:
                        AppUtils.prepareStatusBar(activity, false, false);
                        try {
                            WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
                            Field darkFlag = WindowManager.LayoutParams.class
                                    .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                            Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
                            darkFlag.setAccessible(true);
                            meizuFlags.setAccessible(true);
                            // The dark-icon bit is ORed into the window's existing meizuFlags, so
                            // other bits stay set. The attributes are then written back, because
                            // changing the copy alone has no effect.
                            meizuFlags.setInt(attributes, darkFlag.getInt(null) | meizuFlags.getInt(attributes));
                            activity.getWindow().setAttributes(attributes);
                            // Flyme 7 and later also get the generic call on top of the reflected
                            // flag.
                            if (AppUtils.getFlymeVersion() >= 7) {
                                AppUtils.setStatusBarMode(activity, false, false, false, true);
                            }
                        } catch (Exception ignore) {
                            AppUtils.setStatusBarMode(activity, false, false, false, true);
                        }
                        break;
                    case 3:
                        AppUtils.setStatusBarMode(activity, false, false, false, true);
                        break;
                }
                // This replaces the whole system UI visibility value, so any flags set on the
                // decor view before this call are cleared.
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else {
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            }
        }
        else {
            if(Color.WHITE == statusColor){
                // A white bar cannot get dark icons below API 23, so white is swapped for
                // R.color.alphaBlack2.
                statusColor = activity.getResources().getColor(R.color.alphaBlack2);
            }
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }

        // setStatusBarColor only takes effect with this flag set; the bar is made transparent so
        // the view added below shows through.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);

        // A transparent request adds no view and lets content run under the bar.
        if (statusColor != Color.TRANSPARENT) {
            View statusBarView = new View(activity);
            //计算出渲染StatusBar的size
            if (statusBarHeight == 0) {
                int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
                statusBarHeight = activity.getResources().getDimensionPixelSize(resourceId);
            }
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight);
            statusBarView.setLayoutParams(lp);
            statusBarView.setBackgroundColor(statusColor);

            ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
            //移除已有的statusBarView
            int count = decorView.getChildCount();
            // Every decor view child after the first is removed, so repeated calls do not stack
            // colored views. This also removes any other view added to the decor view after its
            // first child.
            if (count > 1) {
                for (int i = count - 1; i > 0; i--) {
                    decorView.removeView(decorView.getChildAt(i));
                }
            }
            decorView.addView(statusBarView);

            ViewGroup rootView = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
            // fitsSystemWindows pads the first content child, so the layout starts below the
            // colored view instead of under it.
            rootView.setFitsSystemWindows(true);
        } else {
            ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
            //移除已有的statusBarView
            int count = decorView.getChildCount();
            if (count > 1) {
                for (int i = count - 1; i > 0; i--) {
                    decorView.removeView(decorView.getChildAt(i));
                }
            }

            ViewGroup rootView = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
            rootView.setFitsSystemWindows(false);
            // With content under a transparent bar, children may draw into the padding area.
            rootView.setClipToPadding(false);
        }
    }

    /**
     * 设置window的状态栏SystemUiVisibility是否为亮色（字体是是否显示为深色）
     * @param window 需要设置的窗口
     * @param lightStatusBar 是否把状态栏文字及图标颜色设置为深色
     */
    public static void setLightStatusBar(Window window, boolean lightStatusBar) {
        window.getDecorView().getSystemUiVisibility();

        // Below API 23 lightStatusBar is ignored; only the layout flags and a transparent color
        // are applied.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.setStatusBarColor(Color.TRANSPARENT);
            final int flags;
            if (lightStatusBar) {
                flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            }
            window.getDecorView().setSystemUiVisibility(flags);
        } else {
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.setStatusBarColor(Color.TRANSPARENT);
        }

        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

    }

    /**
     * Applies the same transparent setup as setLightStatusBar without dark icons. It leaves decor
     * children and fitsSystemWindows untouched, so a view added by setStatusBarColor stays.
     */
    public static void setTransparentStatusBar(Activity activity) {
        Window window = activity.getWindow();
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
    }
}
