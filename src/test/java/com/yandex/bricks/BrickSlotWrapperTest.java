/*
 * Tests BrickSlotWrapper, which swaps bricks into the place of a slot view. A brick set before the
 * slot is in a layout gets no callbacks. Once the slot is attached, the brick's view takes the
 * slot's place and id and the brick catches up to the activity's resumed state. Replacing the
 * brick takes the old one through pause, stop and detach before the new one goes through attach,
 * start and resume. After that the activity's lifecycle drives the current brick. RecordingBrick
 * writes each callback, prefixed with its name, into one shared list, so the order across bricks
 * can be checked.
 */
package com.yandex.bricks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.FrameLayout;

import androidx.activity.ComponentActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import unnamed.BaseBrick;
import unnamed.BuiltActivities;

@RunWith(RobolectricTestRunner.class)
public class BrickSlotWrapperTest {
    @Rule
    public final BuiltActivities activities = new BuiltActivities();

    /**
     * Each callback adds "name.callback" to the shared events list; the view is the one put into
     * the slot's place.
     */
    static final class RecordingBrick extends BaseBrick {
        final View view;
        final List<String> events;
        final String name;

        RecordingBrick(ComponentActivity activity, String name, List<String> events) {
            this.view = new View(activity);
            this.name = name;
            this.events = events;
        }

        @Override public View getView() { return view; }
        @Override public void onBrickAttach() { events.add(name + ".attach"); }
        @Override public void onStart() { events.add(name + ".start"); }
        @Override public void onBrickResume() { events.add(name + ".resume"); }
        @Override public void onBrickPause() { events.add(name + ".pause"); }
        @Override public void onStop() { events.add(name + ".stop"); }
        @Override public void onBrickDetach() { events.add(name + ".detach"); }
    }

    @Test
    public void bricksSwappedIntoASlotFollowTheScreenAndEndWhenReplaced() {
        ActivityController<ComponentActivity> controller = activities.build(ComponentActivity.class).setup();
        ComponentActivity activity = controller.get();
        List<String> events = new ArrayList<>();

        // A slot that is not in a layout yet: the brick waits for it.
        BrickSlotView slotView = new BrickSlotView(activity);
        slotView.setId(42);
        BrickSlotWrapper wrapper = new BrickSlotWrapper(slotView);
        RecordingBrick first = new RecordingBrick(activity, "a", events);
        wrapper.replaceBrick(first);
        // The slot is not attached to a window yet, so the brick gets no callbacks.
        assertTrue(events.isEmpty());

        FrameLayout root = new FrameLayout(activity);
        root.addView(slotView);
        // Putting the slot into the resumed activity's content attaches it, and only then does the
        // brick's view replace it.
        activity.setContentView(root);
        assertSame(first.view, root.getChildAt(0));
        // The slot's id is given to the brick's view.
        assertEquals(42, first.view.getId());
        // The brick catches up to the resumed activity in one pass: attach, then start, then
        // resume.
        assertEquals(List.of("a.attach", "a.start", "a.resume"), events);
        assertTrue(first.isAttached());

        events.clear();
        RecordingBrick second = new RecordingBrick(activity, "b", events);
        wrapper.replaceBrick(second);
        wrapper.replaceBrick(second); // the same brick again changes nothing
        // A single child shows that the old view was removed, not left next to the new one.
        assertEquals(1, root.getChildCount());
        assertSame(second.view, root.getChildAt(0));
        // getSlotView gives the view now in the slot's place, which is the current brick's view.
        assertSame(second.view, wrapper.getSlotView());
        assertEquals(List.of("a.pause", "a.stop", "a.detach", "b.attach", "b.start", "b.resume"), events);

        events.clear();
        controller.pause().stop();
        // Pausing and stopping the activity pauses and stops the brick, but does not detach it
        // while its view stays in the layout.
        assertEquals(List.of("b.pause", "b.stop"), events);
    }
}
