/*
 * Drives a ProgressIndicator placed in a Robolectric activity through its loading, error and
 * loaded states. It records each state change reported to the listener and each state passed to
 * the click action. The expected lists show that a change is reported even while the indicator is
 * hidden. A second error is not reported again, yet a second loading with a new value is. A tap
 * reports whatever state is current.
 */
package com.yandex.messaging.internal.view.custom;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.yandex.messaging.internal.view.custom.ProgressIndicator.Companion.State;

import kotlin.Unit;
import unnamed.BuiltActivities;

@RunWith(RobolectricTestRunner.class)
public class ProgressIndicatorTest {
    @Rule
    public final BuiltActivities activities = new BuiltActivities();

    @Test
    public void anAttachmentsProgressFollowsItsLoadAndTapsReportTheCurrentState() {
        Activity activity = activities.build(Activity.class).setup().get();
        ProgressIndicator indicator = new ProgressIndicator(activity);
        activity.setContentView(indicator, new ViewGroup.LayoutParams(100, 100));
        List<State> states = new ArrayList<>();
        List<State> taps = new ArrayList<>();
        // The Java lambdas return Unit.INSTANCE because the Kotlin callbacks return Unit.
        indicator.setOnStateChangeListener(s -> { states.add(s); return Unit.INSTANCE; });
        indicator.setOnClickAction(s -> { taps.add(s); return Unit.INSTANCE; });

        indicator.setShowProgress(false);
        // -1 still puts the indicator in Loading, reported even though progress is not shown.
        indicator.setLoadingState(-1);
        assertEquals(View.GONE, indicator.getVisibility()); // hidden, but loading
        indicator.setShowProgress(true);
        // The second Loading, with value 40, is reported again.
        indicator.setLoadingState(40);
        assertEquals(View.VISIBLE, indicator.getVisibility());
        // This tap records Loading; the next one records Error.
        indicator.performClick();

        indicator.setErrorState();
        indicator.setErrorState(); // the same state again is not reported
        indicator.performClick();
        // Loaded is reported and hides the indicator again.
        indicator.setLoadedState();
        assertEquals(View.GONE, indicator.getVisibility());

        assertEquals(List.of(State.Loading, State.Loading,
                State.Error, State.Loaded), states);
        assertEquals(List.of(State.Loading, State.Error), taps);
    }
}
