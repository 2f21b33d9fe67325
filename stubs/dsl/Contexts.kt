// Stand-in for an outside view-building DSL (the library can't be had): the context a view is built with,
// wrapped in a theme when one is given.
package dsl

import android.content.Context
import android.view.ContextThemeWrapper

/** The context a view is made in: [context] itself for theme 0, else [context] with [theme] on top. */
fun wrapContext(context: Context, theme: Int): Context =
    if (theme == 0) context else ContextThemeWrapper(context, theme)

fun withTheme(context: Context, theme: Int): Context = wrapContext(context, theme)

object ThemedContexts {
    fun wrap(context: Context, theme: Int): Context = wrapContext(context, theme)
}

object ContextUtils {
    fun wrap(context: Context, theme: Int): Context = wrapContext(context, theme)

    fun withTheme(context: Context, theme: Int): Context = wrapContext(context, theme)
}
