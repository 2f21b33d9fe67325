/*
 * Hosts the about screen in a FrameLayout that is created with the view, so root exists before any
 * inflation. Views.load inflates the layout into it and binds the views by id. Those lateinit
 * views must not be read before load runs.
 */
package unnamed

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.yandex.messaging.R
import ui.ViewProvider

/** The about screen: logo, version, legal links and the (hidden) analytics identifiers. */
class AboutAppView(private val activity: Activity) : ViewProvider<ViewGroup> {

    override val root: ViewGroup = FrameLayout(activity)

    val viewModel = Views()

    /** The views of the screen, found by [load]. */
    inner class Views {
        lateinit var logo: ImageView
        lateinit var versionView: TextView
        lateinit var licenseAgreement: TextView
        lateinit var userPolicy: TextView
        lateinit var moreApps: TextView
        lateinit var uuidView: TextView
        lateinit var deviceIdView: TextView

        /** Inflates the screen into [root] and finds its views. */
        fun load() {
            // With attachToRoot false, inflate returns the content view itself. It is added by
            // hand after removeAllViews, so calling load again replaces the content instead of
            // stacking a second copy.
            val content = activity.layoutInflater.inflate(R.layout.messaging_ui_about_app, root, false)
            root.removeAllViews()
            root.addView(content)
            // The !! turns a missing id into a NullPointerException here, during load, instead of
            // a failure on later use.
            logo = content.findViewById<ImageView>(R.id.messaging_ui_about_logo)!!
            versionView = content.findViewById<TextView>(R.id.messaging_ui_about_version)!!
            licenseAgreement = content.findViewById<TextView>(R.id.messaging_ui_about_license)!!
            userPolicy = content.findViewById<TextView>(R.id.messaging_ui_about_policy)!!
            moreApps = content.findViewById<TextView>(R.id.messaging_ui_about_more_apps)!!
            uuidView = content.findViewById<TextView>(R.id.messaging_ui_about_uuid)!!
            deviceIdView = content.findViewById<TextView>(R.id.messaging_ui_about_device_id)!!
            uuidView.visibility = View.GONE
            deviceIdView.visibility = View.GONE
        }
    }
}
