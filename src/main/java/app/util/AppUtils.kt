package app.util

import android.annotation.SuppressLint
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Paint
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope

/**
 * Small helpers shared by the screens: the one preferences file, view visibility, click wiring,
 * coroutine scopes, Bluetooth state and the status-bar modes that StatusBarUtils uses.
 */
object AppUtils {
    /** ROM type cached by StatusBarUtils: 1 MIUI, 2 Flyme, 3 other; null until detected. */
    @JvmField
    var romType: Int? = null

    /** The app's single preferences file, read and written by every screen. */
    @JvmStatic
    fun getPrefs(context: Context): SharedPreferences =
        context.getSharedPreferences("facesearch", Context.MODE_PRIVATE)

    @JvmStatic
    fun getPrefString(context: Context, key: String, defValue: String?): String? =
        getPrefs(context).getString(key, defValue)

    @JvmStatic
    fun putPrefString(context: Context, key: String, value: String?) {
        getPrefs(context).edit().putString(key, value).apply()
    }

    @JvmStatic
    fun show(view: View?) {
        view?.visibility = View.VISIBLE
    }

    @JvmStatic
    fun hide(view: View?) {
        view?.visibility = View.GONE
    }

    @JvmStatic
    fun setClickListeners(listener: View.OnClickListener?, vararg views: View?) {
        for (view in views) view?.setOnClickListener(listener)
    }

    @JvmStatic
    fun textOf(textView: TextView): String = textView.text.toString()

    /** Marks a clickable text as a link. */
    @JvmStatic
    fun applyTextStyle(textView: TextView) {
        textView.paintFlags = textView.paintFlags or Paint.UNDERLINE_TEXT_FLAG
    }

    @JvmStatic
    fun createScope(): CoroutineScope = MainScope()

    @JvmStatic
    fun getBluetoothAdapter(): BluetoothAdapter? = BluetoothAdapter.getDefaultAdapter()

    @JvmStatic
    fun isBluetoothEnabled(): Boolean = getBluetoothAdapter()?.isEnabled == true

    @SuppressLint("MissingPermission")
    @JvmStatic
    fun requestBluetoothEnable(activity: Activity, requestCode: Int) {
        if (isBluetoothEnabled()) return
        activity.startActivityForResult(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), requestCode)
    }

    /** A system property, or "" when it is not set or cannot be read. */
    @JvmStatic
    fun getSystemProperty(key: String): String = try {
        Class.forName("android.os.SystemProperties")
            .getMethod("get", String::class.java, String::class.java)
            .invoke(null, key, "") as String
    } catch (e: Exception) {
        ""
    }

    /** The Flyme major version from the build display id, 0 on other ROMs. */
    @JvmStatic
    fun getFlymeVersion(): Int {
        val display = getSystemProperty("ro.build.display.id")
        if (!display.lowercase().contains("flyme")) return 0
        return Regex("(\\d+)").find(display)?.groupValues?.get(1)?.toIntOrNull() ?: 0
    }

    /** Sets the system UI flags of the window: hidden bars, stable layout and dark status icons. */
    @JvmStatic
    fun setStatusBarMode(activity: Activity, hideStatusBar: Boolean, hideNavigation: Boolean,
                         stable: Boolean, lightStatusBar: Boolean) {
        var flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        if (hideStatusBar) flags = flags or View.SYSTEM_UI_FLAG_FULLSCREEN
        if (hideNavigation) flags = flags or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        if (stable) flags = flags or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        if (lightStatusBar) flags = flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        activity.window.decorView.systemUiVisibility = flags
    }

    /** Turns the translucent status and navigation flags on or off before a mode is set. */
    @JvmStatic
    fun prepareStatusBar(activity: Activity, translucentStatus: Boolean, translucentNavigation: Boolean) {
        val window = activity.window
        if (translucentStatus) window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        else window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        if (translucentNavigation) window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
        else window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
    }
}
