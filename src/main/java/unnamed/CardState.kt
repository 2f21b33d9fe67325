package unnamed

import android.graphics.drawable.Drawable

/** What the settings' header card shows: an image and its caption. */
class CardState(val drawable: Drawable?, val caption: String?)
