/*
 * Builds Handler instances for a looper, optionally asynchronous so that their messages are not
 * held back by synchronization barriers. On API 28 and up it calls Handler.createAsync through
 * reflection. On earlier versions it tries the hidden three-argument constructor and falls back to
 * an ordinary handler.
 */
package app.handler

import android.os.Build
import android.os.Handler
import android.os.Looper
import kotlinx.coroutines.android.HandlerDispatcher
import kotlinx.coroutines.android.asCoroutineDispatcher

object HandlerFactory {
    init {
        // Main-thread handler built once; a failure leaves it null
        val errorHandler: HandlerDispatcher? = try {
            createHandler(Looper.getMainLooper(), true).asCoroutineDispatcher()
        } catch (e: Throwable) {
            null
        }
    }

    @JvmStatic
    fun createHandler(looper: Looper, async: Boolean): Handler {
        return if (async) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                val createAsyncMethod = Handler::class.java.getDeclaredMethod(
                    "createAsync", Looper::class.java
                )
                // createAsync is static, so the receiver passed to invoke is null.
                createAsyncMethod.invoke(null, looper) as Handler
            } else {
                try {
                    val constructor = Handler::class.java.getDeclaredConstructor(
                        Looper::class.java, Handler.Callback::class.java, Boolean::class.javaPrimitiveType
                    )
                    // The arguments are the looper, no callback, and async set to true.
                    constructor.newInstance(looper, null, true)
                } catch (e: NoSuchMethodException) {
                    // Only a missing constructor leads here, and this handler is synchronous.
                    Handler(looper)
                }
            }
        } else {
            Handler(looper)
        }
    }
}
