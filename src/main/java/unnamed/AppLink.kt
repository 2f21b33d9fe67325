/*
 * Returns the app link's "D" query parameter, or null when it is absent.
 */
package unnamed

import android.net.Uri

internal fun Uri.deviceIdFromAppLink(): String? {
    return getQueryParameter("D")
}
