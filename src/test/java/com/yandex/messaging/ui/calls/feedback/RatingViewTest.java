/*
 * Builds a RatingView in an Activity, clicks its fourth star and then its second, and checks the
 * 1-based ratings passed to the listener, the final rating field, and which stars show the filled
 * or empty drawable.
 */
package com.yandex.messaging.ui.calls.feedback;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ImageView;
import java.util.ArrayList;
import java.util.List;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import unnamed.BuiltActivities;
import unnamed.R;

@RunWith(RobolectricTestRunner.class)
public class RatingViewTest {
    @Rule
    public final BuiltActivities activities = new BuiltActivities();

    /**
     * Returns the resource id the child ImageView's drawable was created from, via its Robolectric
     * shadow.
     */
    private static int star(RatingView view, int index) {
        return shadowOf(((ImageView) view.getChildAt(index)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void aClickedStarSetsTheRatingAndFillsTheStarsUpToIt() {
        Activity activity = activities.build(Activity.class).setup().get();
        RatingView view = new RatingView(activity, null);
        activity.setContentView(view);
        List<Integer> ratings = new ArrayList<>();
        view.setOnRatingChangeListener(rating -> {
            ratings.add(rating);
            // The listener is a Kotlin function type returning Unit, so a Java lambda must return
            // Unit.INSTANCE.
            return kotlin.Unit.INSTANCE;
        });

        assertEquals(5, view.getChildCount());
        // Child index 3 gives rating 4, and index 1 gives rating 2.
        view.getChildAt(3).performClick();
        view.getChildAt(1).performClick();

        assertEquals(List.of(4, 2), ratings);
        assertEquals(2, view.rating);
        assertEquals(R.drawable.calls_rating_star_filled, star(view, 1));
        assertEquals(R.drawable.calls_rating_star_empty, star(view, 2));
    }
}
