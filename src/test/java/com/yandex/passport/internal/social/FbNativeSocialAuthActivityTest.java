package com.yandex.passport.internal.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import unnamed.BuiltActivities;

/**
 * Job P8 (native Facebook sign-in): the screen hands the login to the Facebook SDK, which opens its own screen;
 * when that screen comes back cancelled, the activity finishes cancelled without data.
 */
@RunWith(RobolectricTestRunner.class)
public class FbNativeSocialAuthActivityTest {
    @Rule
    public final BuiltActivities activities = new BuiltActivities();

    @Test
    public void facebookLoginCancelledEndsCancelled() {
        FbNativeSocialAuthActivity activity =
            activities.build(FbNativeSocialAuthActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
        assertEquals("com.facebook.FacebookActivity", started.intent.getComponent().getClassName());

        shadow.receiveResult(started.intent, Activity.RESULT_CANCELED, null);

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadow.getResultCode());
        assertNull(shadow.getResultIntent());
    }
}
