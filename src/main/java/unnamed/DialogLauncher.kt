/*
 * Builds a dialog URI from an action and its parameters and opens it in a Custom Tab. The URI is
 * built once at construction, and setUri can replace it before open is called. open, setUri and
 * buildUri all first check nk2.d and do nothing when it returns true. Any Throwable they catch is
 * handed to nk2.b and turned into false, no change or null.
 */
package unnamed

import android.app.Activity
import android.content.ActivityNotFoundException
import android.net.Uri
import android.os.Bundle
import androidx.browser.customtabs.CustomTabsIntent

open class DialogLauncher(action: String, parameters: Bundle?) {
    private var uri: Uri

    init {
        uri = buildDialogUri(
            action,
            parameters ?: Bundle()
        )
    }

    fun open(activity: Activity, packageName: String?): Boolean =
        if (nk2.d(this)) {
            false
        } else {
            try {
                val customTabsIntent = CustomTabsIntent.Builder(mp2.a()).build()
                // A null package name leaves the choice of browser to the system.
                customTabsIntent.intent.setPackage(packageName)
                try {
                    customTabsIntent.launchUrl(activity, uri)
                    true
                } catch (e: ActivityNotFoundException) {
                    // No activity can handle the tab, so this only reports false and does not pass
                    // the error to nk2.b.
                    false
                }
            } catch (th: Throwable) {
                nk2.b(th, this)
                false
            }
        }

    fun setUri(uri: Uri) {
        if (nk2.d(this)) {
            return
        }
        try {
            this.uri = uri
        } catch (th: Throwable) {
            nk2.b(th, this)
        }
    }

    companion object {
        fun buildDialogUri(action: String, parameters: Bundle?): Uri {
            return jrd.f(
                lab.b(),
                "${pi4.p()}/dialog/$action",
                parameters
            )
        }

        @JvmStatic
        fun buildUri(action: String, bundle: Bundle?): Uri? {
            if (nk2.d(DialogLauncher::class.java)) {
                return null
            }
            try {
                return buildDialogUri(action, bundle)
            } catch (th: Throwable) {
                nk2.b(th, DialogLauncher::class.java)
                return null
            }
        }
    }
}
