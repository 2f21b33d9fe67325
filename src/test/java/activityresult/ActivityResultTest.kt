/*
 * A Robolectric test that launches the same intent contract from an activity and from a slab view
 * and feeds results back through the shadow activity. It checks how result codes and data reach
 * the callbacks. It also checks the format of the random request key and the text of a toast.
 */
package activityresult

import android.app.Activity
import android.content.Intent
import app.host.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import slab.SlabView
import unnamed.BuiltActivities

@RunWith(RobolectricTestRunner::class)
class ActivityResultTest {
    @get:Rule
    val activities = BuiltActivities()

    @Test
    fun resultsOfStartedActivitiesComeBackAsResultCodes() {
        val activity = activities.build(MainActivity::class.java).setup().get()
        val results = mutableListOf<ActivityResult>()
        val intent = Intent("app.test.PICK")
        val launcher = activity.registerForResult(IntentContract(intent)) { results += it }
        // The slab's launch is expected to go through the activity, since it is read back as the
        // activity's next started activity.
        val fromSlab = SlabView(activity).registerForResult(IntentContract(intent)) { results += it }

        launcher.launch(Unit)
        val started = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, Intent().putExtra("v", 1))
        fromSlab.launch(Unit)
        val second = shadowOf(activity).nextStartedActivityForResult
        // Code 7 is expected to come back as ResultCode.Other carrying the number 7.
        shadowOf(activity).receiveResult(second.intent, 7, null)

        assertEquals(ResultCode.Ok, results[0].code)
        assertEquals(1, results[0].intent!!.getIntExtra("v", 0))
        assertEquals(7, results[1].code.code)
        assertTrue(results[1].code is ResultCode.Other)
        // The key must be 5 to 33 single lowercase letters joined by a comma and a space.
        assertTrue(randomRequestKey().matches(Regex("[a-z](, [a-z]){4,32}")))

        activity.showToast(android.R.string.ok)
        assertEquals("OK", ShadowToast.getTextOfLatestToast())
    }
}
