/*
 * Builds the about screen from AboutAppView and AboutAppBrick in a Robolectric activity, with a
 * Router that records URLs instead of opening them and a ClipboardController on the system
 * clipboard, then drives its views through ui.viewModel.
 */
package unnamed

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The about screen: the fifth tap on the logo reveals the analytics ids; a long tap copies the version line. */
@RunWith(RobolectricTestRunner::class)
class AboutAppBrickTest {
    @get:Rule
    val activities = BuiltActivities()

    @Test
    fun fifthLogoTapRevealsTheIdsAndLongTapCopiesTheVersion() {
        val activity = activities.build(Activity::class.java).setup().get()
        val opened = mutableListOf<String>()
        val ui = AboutAppView(activity)
        val brick = AboutAppBrick(activity, ui, object : Router {
            override fun openUrl(url: String) { opened += url }
        }, ClipboardController(activity))
        activity.setContentView(brick.view)
        val views = ui.viewModel

        repeat(4) { views.logo.performClick() }
        assertEquals(View.GONE, views.uuidView.visibility)
        views.logo.performClick()
        assertEquals(View.VISIBLE, views.uuidView.visibility)
        // The revealed line shows the id after a fixed "UUID: " prefix.
        assertTrue(views.uuidView.text.startsWith("UUID: "))

        views.versionView.performLongClick()
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The long tap puts the version line as the first item of the primary clip.
        assertEquals("Version 182.1.16", clipboard.primaryClip!!.getItemAt(0).text.toString())

        views.userPolicy.performClick()
        // Only the user policy's URL has been opened; the logo taps and the long tap opened none.
        assertEquals(listOf("https://legal.example/terms"), opened)
    }
}
