package unnamed

import android.content.Context
import com.yandex.messaging.R

/** How the messenger screen is shown; set by the resource `messaging_ui_bottom_sheet_mode`. */
class MessengerConfiguration(context: Context) {
    private val bottomSheetMode = context.resources.getBoolean(R.bool.messaging_ui_bottom_sheet_mode)

    /** True when the messenger screen is a bottom sheet over the host. */
    fun isBottomSheetMode(): Boolean = bottomSheetMode
}
