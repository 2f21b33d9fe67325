/*
 * Reads the shutter drawable resource id once at construction through getResourceIdFromAttr,
 * passing a default.
 */
package unnamed

import android.content.Context

class ThemeColorHolder(context: Context) {
  val shutterDrawableRes: Int

  init {
    shutterDrawableRes = context.getResourceIdFromAttr(
      StyleableIds.SHUTTER_DRAWABLE,
      ThemeDefaults.DEFAULT_SHUTTER_DRAWABLE
    )
  }
}
