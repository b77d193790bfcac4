package com.renravik.facesearch.start

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.renravik.facesearch.TestSupport
import com.renravik.facesearch.activity.WatchTestSupport
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.io.FileOutputStream

/**
 * The start command (./start), not a test: starts the app under Robolectric as Android would
 * (App.onCreate, then the launcher activity or the activity named in start.activity with the
 * string extras of start.extras, the int extras of start.intExtras and the data of start.data),
 * with shared storage in the folder
 * start.storage, the access a user grants in settings granted and the local server stand-in
 * running. It follows the activities the app starts, waits until each screen settles, prints the
 * texts on the last screen and writes it to start.png. With start.watch set to a MAC address, the
 * phone has Bluetooth, location and their permissions on, and the fake watch (stubs/host) is there.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h800dp")
class StartApp {
    private fun prop(name: String, default: String = "") = System.getProperty(name)?.takeIf { it.isNotEmpty() } ?: default

    @Test
    fun start() {
        standin.LocalServer.start()
        val storage = File(prop("start.storage", "target/start-storage")).absoluteFile.apply { mkdirs() }
        TestSupport.useStorage(storage)
        TestSupport.grantAccess()
        val app = RuntimeEnvironment.getApplication()
        var watch: standin.FakeWatch? = null
        prop("start.watch").takeIf { it.isNotEmpty() }?.let { mac ->
            WatchTestSupport.phone(true, true, true)
            watch = standin.FakeWatch(mac).advertise()
        }
        var intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        prop("start.activity").takeIf { it.isNotEmpty() }?.let { name ->
            intent = Intent().setClassName(app, if (name.contains('.')) name else "com.renravik.facesearch.activity.$name")
        }
        prop("start.data").takeIf { it.isNotEmpty() }?.let { intent.data = Uri.parse(it) }
        prop("start.extras").split(',').filter { it.contains('=') }.forEach {
            intent.putExtra(it.substringBefore('='), it.substringAfter('='))
        }
        prop("start.intExtras").split(',').filter { it.contains('=') }.forEach {
            intent.putExtra(it.substringBefore('='), it.substringAfter('=').toInt())
        }
        var activity: Activity = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()
        settle()
        // Follow the screens that the app starts, as the system would; a library's screen (the
        // update dialog) shows over the app's.
        for (hop in 0 until 5) {
            val next = shadowOf(activity).nextStartedActivity ?: break
            val name = next.component?.className ?: break
            val screen = try { Class.forName(name) as Class<Activity> } catch (e: ClassNotFoundException) { break }
            println("-> $name")
            val started = Robolectric.buildActivity(screen, next).setup().get()
            if (name.startsWith("com.renravik.facesearch")) activity = started
            settle()
        }
        println("== ${activity.javaClass.simpleName}")
        texts(activity.window.decorView)
        val dialog: Dialog? = ShadowDialog.getLatestDialog()
        if (dialog != null && dialog.isShowing) {
            println("== dialog")
            texts(dialog.window!!.decorView)
        }
        ShadowToast.getLatestToast()?.view?.let { println("== toast"); texts(it) }
        watch?.let { println("== watch holds ${it.receivedFile?.size ?: 0} bytes" + (it.massError?.let { e -> ", error $e" } ?: "")) }
        png(activity.window.decorView, File(prop("start.png", "target/start.png")))
    }

    /** Runs the main looper until nothing new has happened for a second (or 20 s have passed). */
    private fun settle() {
        val end = System.currentTimeMillis() + prop("start.wait", "20000").toLong()
        var quietSince = System.currentTimeMillis()
        val looper = shadowOf(android.os.Looper.getMainLooper())
        while (System.currentTimeMillis() < end && System.currentTimeMillis() - quietSince < 1500) {
            if (!looper.isIdle) quietSince = System.currentTimeMillis()
            looper.idleFor(java.time.Duration.ofMillis(100))
            Thread.sleep(50)
        }
    }

    private fun texts(view: View) {
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && view.text.isNotBlank()) println(view.text)
        if (view is ViewGroup) for (i in 0 until view.childCount) texts(view.getChildAt(i))
    }

    private fun png(view: View, file: File) {
        try {
            val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
            view.draw(Canvas(bitmap))
            FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("== png ${file.absolutePath}")
        } catch (e: Throwable) {
            println("== png not written: $e")
        }
    }
}
