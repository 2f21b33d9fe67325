package unnamed

import android.app.Activity
import android.content.Intent
import android.os.Looper
import org.junit.rules.ExternalResource
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * The activities a test builds, each ended (paused, stopped and destroyed, as far as it got) when the test ends,
 * so that nothing of their screens runs on in the next test.
 */
class BuiltActivities : ExternalResource() {
    private val built = mutableListOf<ActivityController<*>>()

    /** [Robolectric.buildActivity] of [type] with [intent], ended with the test. */
    @JvmOverloads
    fun <T : Activity> build(type: Class<T>, intent: Intent? = null): ActivityController<T> =
        Robolectric.buildActivity(type, intent).also { built += it }

    /** Ends them, the last built first, and runs what their ends posted to the main thread. */
    fun end() {
        built.asReversed().forEach { it.close() }
        built.clear()
        shadowOf(Looper.getMainLooper()).idle()
    }

    override fun after() = end()
}
