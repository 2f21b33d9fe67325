/*
 * Puts MessengerBottomSheetBehavior on a full-size sheet inside a CoordinatorLayout of a plain
 * AppCompatActivity. The first test attaches the behavior after the content is set and checks that
 * the sheet is expanded. It then checks that a back press hides it, finishes the activity and
 * fades the container's background to alpha 0. The second test attaches before setContentView, as
 * a recreated screen does, and checks that the sheet still expands and the activity keeps running.
 */
package com.yandex.messaging.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;


import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import unnamed.BuiltActivities;
import unnamed.Looping;

@RunWith(RobolectricTestRunner.class)
public class MessengerBottomSheetBehaviorTest {
    @Rule
    public final BuiltActivities activities = new BuiltActivities();

    @Test
    public void theSheetOpensExpandedAndBackHidesItAndClosesTheScreen() {
        AppCompatActivity activity = activities.build(AppCompatActivity.class).setup().get();
        CoordinatorLayout container = new CoordinatorLayout(activity);
        View sheet = new FrameLayout(activity);
        // The sheet fills the container, so the expanded state covers the whole screen.
        container.addView(sheet, new CoordinatorLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        activity.setContentView(container);

        MessengerBottomSheetBehavior behavior = new MessengerBottomSheetBehavior(activity, sheet, container);
        // The false argument is the no-animation case used by both tests.
        behavior.attach(false);
        // Lets queued layout and attach work run before the state is read.
        ShadowLooper.idleMainLooper();
        // attach installs the behavior itself on the sheet's CoordinatorLayout params.
        assertSame(behavior, ((CoordinatorLayout.LayoutParams) sheet.getLayoutParams()).getBehavior());
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, behavior.getState());
        assertFalse(activity.isFinishing());

        // Goes through the dispatcher, so the behavior's own back handling is what reacts.
        activity.getOnBackPressedDispatcher().onBackPressed();
        // Hiding is not immediate; the loop runs until the activity reports finishing.
        Looping.idleUntil(activity::isFinishing);
        assertEquals(BottomSheetBehavior.STATE_HIDDEN, behavior.getState());
        assertTrue(activity.isFinishing());
        // The background's alpha reaching 0 shows that the backdrop faded along with the sheet.
        assertEquals(0, container.getBackground().getAlpha());
    }

    @Test
    public void aSheetAttachedWithoutAnimationBeforeItsWindowStaysExpanded() {
        // A recreated screen attaches the behavior before its views reach the window.
        AppCompatActivity activity = activities.build(AppCompatActivity.class).setup().get();
        CoordinatorLayout container = new CoordinatorLayout(activity);
        View sheet = new FrameLayout(activity);
        container.addView(sheet, new CoordinatorLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        MessengerBottomSheetBehavior behavior = new MessengerBottomSheetBehavior(activity, sheet, container);
        // Attached while the container has no window yet.
        behavior.attach(false);
        activity.setContentView(container);
        ShadowLooper.idleMainLooper();
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, behavior.getState());
        assertFalse(activity.isFinishing());
    }
}
