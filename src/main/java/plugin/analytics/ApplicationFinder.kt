package plugin.analytics

import android.app.Application
import android.content.Context
import android.content.ContextWrapper

/** The Application behind a context: the context itself, its application context, or one it wraps. */
fun findApplication(context: Context): Application? {
    var current: Context? = context
    while (current != null) {
        if (current is Application) return current
        val app = current.applicationContext
        if (app is Application) return app
        current = (current as? ContextWrapper)?.baseContext
    }
    return null
}
