package unnamed

import com.yandex.messaging.R

/** The messenger theme (a style) for the theme value the host gives: "dark" or else the light one. */
object ThemeStyles {
    @JvmStatic
    fun styleFor(theme: String?): Int =
        if (theme == "dark") R.style.Messenger_Theme_Dark else R.style.Messenger_Theme
}
