/*
 * Builds Android Handlers and wraps them as coroutine dispatchers. An asynchronous main-thread
 * dispatcher is created once, when the file is first loaded. Asynchronous handlers are obtained by
 * reflection, with different paths depending on the API level.
 */
package unnamed

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import kotlinx.coroutines.android.HandlerDispatcher
import kotlinx.coroutines.android.asCoroutineDispatcher

/**
 * Any exception while creating the handler, including a reflection failure, leaves this null, so
 * callers must handle a missing dispatcher.
 */
val mainHandler: HandlerDispatcher? = runCatching {
    createHandler(Looper.getMainLooper(), true).asCoroutineDispatcher()
}.getOrNull()

@Volatile
private var choreographer: Choreographer? = null

fun createHandler(looper: Looper, async: Boolean): Handler {
    // Asynchronous messages are not held back by synchronization barriers. Below API 16, or when
    // async is false, an ordinary Handler is returned.
    if (async && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val method =
                Handler::class.java.getDeclaredMethod(
                    "createAsync",
                    Looper::class.java
                )
            // createAsync is static, so invoke takes null as its receiver. Reflection exceptions
            // on this path are not caught here.
            return method.invoke(null, looper) as Handler
        }

        // From API 16 to 27, the hidden (Looper, Callback, boolean) constructor is used with async
        // set to true. If that constructor is absent, the code falls back to a synchronous
        // Handler.
        return try {
            val constructor = Handler::class.java
                    .getDeclaredConstructor(
                        Looper::class.java,
                        Handler.Callback::class.java,
                        java.lang.Boolean.TYPE
                    )
            constructor.newInstance(looper, null, true)
        } catch (e: NoSuchMethodException) {
            Handler(looper)
        }
    } else {
        return Handler(looper)
    }
}

/**
 * name is passed through to asCoroutineDispatcher and does not change how the handler runs
 * messages.
 */
fun wrapHandler(
    handler: Handler,
    name: String? = null
): HandlerDispatcher = handler.asCoroutineDispatcher(name)
