/*
 * Tests that ModalBottomSheetBehavior collapses an expanded sheet when a tap lands outside it, and
 * ignores a tap on the sheet. A 400 by 300 sheet with a peek height of 100 sits in a coordinator
 * of 400 by 800. The coordinator is measured and laid out by hand, and settle steps the main
 * looper frame by frame so that state changes and their animations finish before each check.
 */
package com.yandex.attachments.common;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import unnamed.BuiltActivities;

@RunWith(RobolectricTestRunner.class)
public class ModalBottomSheetBehaviorTest {
    @Rule
    public final BuiltActivities activities = new BuiltActivities();

    @Test
    public void aTapOutsideTheExpandedSheetCollapsesIt() {
        AppCompatActivity activity = activities.build(AppCompatActivity.class).setup().get();
        CoordinatorLayout parent = new CoordinatorLayout(activity);
        View sheet = new FrameLayout(activity);
        CoordinatorLayout.LayoutParams params = new CoordinatorLayout.LayoutParams(400, 300);
        ModalBottomSheetBehavior behavior = new ModalBottomSheetBehavior();
        behavior.setPeekHeight(100);
        params.setBehavior(behavior);
        parent.addView(sheet, params);
        activity.setContentView(parent);
        // Laid out first, so the behavior has the sizes of the parent and the sheet when the state
        // changes.
        layout(parent);
        behavior.changeState(BottomSheetBehavior.STATE_EXPANDED);
        settle(parent);
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, behavior.getState());
        // Expanded, the whole sheet shows: 800 - 300 = 500.
        assertEquals(500, sheet.getTop());

        // A tap on the sheet itself changes nothing.
        tap(parent, 200, 600);
        settle(parent);
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, behavior.getState());

        // y = 100 is above the sheet's top at 500, so this tap is outside it.
        tap(parent, 200, 100);
        settle(parent);
        assertEquals(BottomSheetBehavior.STATE_COLLAPSED, behavior.getState());
        // The behavior's currentState field must follow the state that getState reports.
        assertEquals(BottomSheetBehavior.STATE_COLLAPSED, behavior.currentState);
        // Collapsed, only the peek height shows: 800 - 100 = 700.
        assertEquals(700, sheet.getTop());
    }

    private static void tap(CoordinatorLayout parent, float x, float y) {
        long t = SystemClock.uptimeMillis();
        parent.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // An ACTION_UP at the same point 50 ms after the down makes the pair a tap.
        parent.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static void layout(View view) {
        // Exact specs fix the size at 400 by 800, whatever the window's size is.
        view.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 400, 800);
    }

    private static void settle(CoordinatorLayout parent) {
        // 60 steps of 16 ms give the sheet's settling about 960 ms of looper time, and the layout
        // afterwards puts the sheet where its settled state says.
        for (int i = 0; i < 60; i++) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
        }
        layout(parent);
    }
}
