/*
 * Checks in one Robolectric test how slabs take a placeholder's place in a layout and how they
 * follow the activity's lifecycle. A SlabView put in a FrameLayout is filled by a wrapped Text
 * provider. The container that insertInto returns swaps in further slabs, and each replaceWith
 * gives the container for the next swap. A Recording host logs the callbacks it gets as its view
 * joins the layout, the activity pauses and the view leaves. Last, an AttachCallbackSlab is
 * attached twice to show that its callback runs once.
 */
package slab

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import app.host.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import ui.ViewProvider
import unnamed.BuiltActivities

@RunWith(RobolectricTestRunner::class)
class SlabTest {
    @get:Rule
    val activities = BuiltActivities()

    private class Text(activity: Activity, label: String) : ViewProvider<TextView> {
        override val root = TextView(activity).apply { text = label }
    }

    private class Recording(val wrapped: View, val events: MutableList<String>) : SlabLifecycleHost() {
        override fun onStart() { events += "start" }
        override fun onResume() { events += "resume" }
        override fun onFocusGained() { events += "focus" }
        override fun onPause() { events += "pause" }
        override fun onDetach() { events += "detach" }
    }

    @Test
    fun slabsTakeTheirPlaceInTheLayoutAndFollowItsLifecycle() {
        // setup() takes the activity from creation to resumed, so views added later join a live
        // window.
        val controller = activities.build(MainActivity::class.java).setup()
        val activity = controller.get()
        val frame = FrameLayout(activity)
        val place = SlabView(activity)
        frame.addView(place)
        activity.setContentView(frame)

        val first = Text(activity, "first").wrapSlab()
        val container = first.insertInto(place)
        assertSame(first.view, frame.getChildAt(0))
        assertTrue(first.isAttached)

        val replaced = mutableListOf<View>()
        container.setListener { _, view, _ -> replaced += view }
        val hidden = activity.createViewSlab()
        val next = container.replaceWith(hidden)
        assertSame(hidden.view, frame.getChildAt(0))
        assertEquals(View.GONE, hidden.view.visibility)
        assertFalse(first.isAttached)
        assertTrue(container.isReplaced())
        next.replaceWith(Text(activity, "third").wrapSlab())
        assertEquals(listOf<View>(hidden.view), replaced)
        assertEquals("third", (frame.getChildAt(0) as TextView).text)

        val events = mutableListOf<String>()
        val watched = TextView(activity)
        val host = Recording(watched, events)
        // The host is attached to the view before the view joins the frame; joining and pausing
        // then produce the logged callbacks.
        host.attachTo(watched)
        frame.addView(watched)
        ShadowLooper.idleMainLooper()
        controller.pause()
        frame.removeView(watched)
        // Focus is left out of the comparison, so the check holds whether or not the window
        // reports focus; the other four must come in this order.
        assertEquals(listOf("start", "resume", "pause", "detach"), events.filter { it != "focus" })

        var attachedOnce = 0
        val late = SlabView(activity)
        AttachCallbackSlab(late) { attachedOnce++ }
        frame.addView(late)
        frame.removeView(late)
        frame.addView(late)
        assertEquals(1, attachedOnce)
    }
}
