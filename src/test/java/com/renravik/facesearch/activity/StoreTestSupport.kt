package com.renravik.facesearch.activity

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.adapter.FaceAdapter
import com.allenliu.versionchecklib.v2.AllenVersionChecker
import com.bumptech.glide.Glide
import com.midnight.facesearch.R
import com.renravik.facesearch.TestSupport.waitFor
import com.renravik.facesearch.room.FaceDatabase
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.sun.net.httpserver.HttpServer
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.net.InetSocketAddress
import java.time.Duration
import kotlin.concurrent.thread

/** What the store tests share: the server stand-in, waiting for replies, rows, clean-up. */
object StoreTestSupport {
    /** Base URL of the server stand-in; the app's requests reach it from now on. */
    val server: String by lazy { standin.LocalServer.start() }

    /** Runs [block] with the app's requests going to a server that answers each with [status] and [body]. */
    fun <T> answering(status: Int, body: String, block: () -> T): T {
        val other = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        other.createContext("/") { exchange ->
            exchange.sendResponseHeaders(status, body.length.toLong())
            exchange.responseBody.use { it.write(body.toByteArray()) }
        }
        other.start()
        val stub = System.getProperty("facesearch.server")
        System.setProperty("facesearch.server", "http://127.0.0.1:${other.address.port}")
        try {
            return block()
        } finally {
            System.setProperty("facesearch.server", stub)
            other.stop(0)
        }
    }

    /** Starts a screen with the given extras, as its caller does. */
    fun <T : Activity> start(cls: Class<T>, vararg extras: Pair<String, Any>): T =
        Robolectric.buildActivity(cls, Intent(RuntimeEnvironment.getApplication(), cls).apply {
            extras.forEach { (key, value) ->
                when (value) {
                    is Int -> putExtra(key, value)
                    is Long -> putExtra(key, value)
                    is Boolean -> putExtra(key, value)
                    else -> putExtra(key, value.toString())
                }
            }
        }).setup().get()

    /** Lets replies that may still come in arrive (half a second). */
    fun settle() = repeat(25) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        Thread.sleep(20)
    }

    /** Pulls up for the next page, as the user does, and waits until that load has finished. */
    fun loadMore(activity: Activity) {
        val refresh = activity.findViewById<SmartRefreshLayout>(R.id.refreshLayout)
        // The pull starts at once; the state is back to None only once the app finished the load.
        if (!refresh.autoLoadMore() || refresh.state == RefreshState.None) throw AssertionError("no load-more started")
        waitFor { refresh.state == RefreshState.None }
    }

    fun idle(activity: Activity) =
        activity.findViewById<SmartRefreshLayout>(R.id.refreshLayout).state == RefreshState.None

    /** Runs a database call off the main thread, as Room requires. */
    fun <T> io(block: () -> T): T {
        var result: Result<T>? = null
        thread { result = runCatching(block) }.join()
        return result!!.getOrThrow()
    }

    fun items(activity: Activity): List<Any?> =
        (activity.findViewById<RecyclerView>(R.id.recycler).adapter as FaceAdapter).items

    /** The laid-out row at a position. */
    fun row(activity: Activity, position: Int): View {
        val recycler = activity.findViewById<RecyclerView>(R.id.recycler)
        recycler.scrollToPosition(position)
        waitFor { recycler.findViewHolderForAdapterPosition(position) != null }
        return recycler.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** Drops what outlives a test: pending requests, Glide and the database of the old application. */
    fun tearDown() {
        AllenVersionChecker.getInstance().cancelAllMission()
        Glide.tearDown()
        val field = FaceDatabase::class.java.getDeclaredField("instance")
        field.isAccessible = true
        (field.get(null) as FaceDatabase?)?.close()
        field.set(null, null)
    }
}
