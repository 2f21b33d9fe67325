/*
 * Builds the about screen's behavior: on construction the brick loads the view model, then wires
 * click handlers so links open through the router, the version label shows and copies the version
 * string, and logo taps can expose analytics identifiers. Logo taps share the clickCount counter
 * across calls, and the identifier views get copy handlers and become visible only when that
 * counter wraps to zero. Each copy action goes through the clipboard controller and shows a toast
 * only when it reports success.
 */
package unnamed

import android.app.Activity
import android.view.View
import android.widget.Toast
import com.yandex.metrica.YandexMetricaInternal
import com.yandex.messaging.R.string as Strings
import java.util.Calendar

class AboutAppBrick(
        private val activity: Activity,
        override val ui: AboutAppView,
        private val router: Router,
        private val clipboardController: ClipboardController,
) : UiBrick<AboutAppView>() {
    companion object {
        private const val DISABLE_LOGGING_REPEATING_NUMBER = 5
    }

    /**
     * Counts logo taps modulo DISABLE_LOGGING_REPEATING_NUMBER: starting at 0, taps one to four
     * leave it at 1 to 4, and the fifth wraps it back to 0.
     */
    private var clickCount = 0
    val version : String get() = "182.1.16"

    /**
     * Substitutes version into the about_version format string, so the resource defines the
     * wording around it.
     */
    val versionText : String get() = activity.resources.getString(Strings.about_version, version)

    init {
        with(ui.viewModel) {
            // Runs before any view is read or given a handler.
            load()
            val copyright = activity.resources.getString(Strings.about_copyright, currentYear)
            TextUtils2.onClick(licenseAgreement) {
                val licence = licenseAgreement.resources.getString(Strings.about_link_license_agreement)
                router.openUrl(licence)
            }
            TextUtils2.onClick(userPolicy) {
                val policy = licenseAgreement.resources.getString(Strings.about_link_user_policy)
                router.openUrl(policy)
            }
            TextUtils2.onClick(moreApps) {
                val url = licenseAgreement.resources.getString(Strings.about_link_more_apps)
                router.openUrl(url)
            }
            // Every fifth tap on the logo reveals the analytics identifiers
            TextUtils2.onClick(logo) {
                clickCount = (clickCount + 1) % DISABLE_LOGGING_REPEATING_NUMBER
                if (clickCount == 0) {
                    uuidView.text = "UUID: ${YandexMetricaInternal.getUuid(activity)}"
                    deviceIdView.text = "DeviceID: ${YandexMetricaInternal.getDeviceId(activity)}"
                    TextUtils2.onClick(uuidView) {
                        // The identifier is read again at tap time rather than taken from the
                        // shown text, and a null identifier is copied as an empty string.
                        val uuid = YandexMetricaInternal.getUuid(activity) ?: ""
                        val success = clipboardController.copy("uuid", uuid)
                        if (success)
                            Toast.makeText(activity, Strings.app_version_copied, Toast.LENGTH_SHORT).show()
                    }
                    TextUtils2.onClick(deviceIdView) {
                        val deviceId = YandexMetricaInternal.getDeviceId(activity) ?: ""
                        val success = clipboardController.copy("deviceid", deviceId)
                        if (success)
                            Toast.makeText(activity, Strings.app_version_copied, Toast.LENGTH_SHORT).show()
                    }
                    uuidView.visibility = View.VISIBLE
                    deviceIdView.visibility = View.VISIBLE
                }
            }
            versionView.text = versionText
            TextUtils2.onLongClick(versionView) {
                // Copies the label as displayed, which is the formatted versionText, not the bare
                // version.
                val success = clipboardController.copy("version", versionView.text)
                if (success)
                    Toast.makeText(activity, Strings.app_version_copied, Toast.LENGTH_SHORT).show()
            }
        }
    }

    val currentYear : String
        get() {
            val calendar = Calendar.getInstance()
            // Fixed timestamp of the build, not the current time
            calendar.timeInMillis = 1697036612943L
            // Only the year of that fixed instant is returned, taken in the device's default time
            // zone.
            return calendar.get(Calendar.YEAR).toString()
        }

}
