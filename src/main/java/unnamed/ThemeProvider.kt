package unnamed

import com.yandex.messaging.R

/** The theme of the messenger's own screens: the host's, when its configuration names one. */
class ThemeProvider(private val configProvider: () -> MessengerSdkConfig) {
    fun getThemeRes(): Int = configProvider().configOverride.themeResolver?.invoke() ?: R.style.Messenger_Theme_NoBottomSheet
}
