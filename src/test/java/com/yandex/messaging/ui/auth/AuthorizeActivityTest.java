package com.yandex.messaging.ui.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;



import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;


/** The messenger's sign-in screen starts the sign-in part's screen and ends with its account, or cancelled without one. */
@RunWith(RobolectricTestRunner.class)
public class AuthorizeActivityTest {

    private static Intent startedLogin(ShadowActivity shadow) {
        ShadowActivity.IntentForResult login = shadow.getNextStartedActivityForResult();
        assertNotNull(login);
        assertEquals(AuthBrick.REQUEST_LOGIN, login.requestCode);
        return login.intent;
    }

    @Test
    public void theAccountOfTheSignInEndsTheScreenWithItsUid() throws Exception {
        AuthorizeActivity activity = Robolectric.buildActivity(AuthorizeActivity.class).setup().get();
        ShadowActivity shadow = Shadows.shadowOf(activity);
        Intent login = startedLogin(shadow);

        Intent result = new Intent()
                .putExtra("passport-login-result-environment", 1)
                .putExtra("passport-login-result-uid", 42L)
                .putExtra("passport-login-action", 0);
        shadow.receiveResult(login, Activity.RESULT_OK, result);

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals(42L, shadow.getResultIntent().getLongExtra(AuthBrick.EXTRA_UID, 0));
    }

    @Test
    public void noAccountCancels() {
        AuthorizeActivity activity = Robolectric.buildActivity(AuthorizeActivity.class).setup().get();
        ShadowActivity shadow = Shadows.shadowOf(activity);
        shadow.receiveResult(startedLogin(shadow), Activity.RESULT_CANCELED, null);

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadow.getResultCode());
    }
}
