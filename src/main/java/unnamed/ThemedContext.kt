package unnamed

import android.content.Context
import androidx.appcompat.view.ContextThemeWrapper

/** [context] in the theme [theme]; 0 keeps the context's own theme. */
fun themedContext(context: Context, theme: Int): Context =
    if (theme == 0) context else ContextThemeWrapper(context, theme)
