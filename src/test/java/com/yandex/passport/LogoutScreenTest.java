/*
 * Checks that the logout screen, built from an intent for the current account, passes the
 * challenge check with a session the backend accepts and logs the account out. The test waits for
 * the screen to finish, then checks the result code, that no account is current, and that
 * auto-login is disabled for the account. The rule order ends the screen before the backend stops.
 */
package com.yandex.passport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import com.yandex.passport.api.PassportApi;
import com.yandex.passport.api.PassportApiFactory;
import com.yandex.passport.internal.entities.PassportUid;
import com.yandex.passport.internal.ui.challenge.logout.LogoutActivity;
import example.passport.PassportBackendRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import unnamed.LogoutBehaviour;
import unnamed.LogoutProperties;
import unnamed.ThemeMode;
import unnamed.Looping;
import unnamed.BuiltActivities;

/**
 * P15: the logout screen runs on the process component the program's start builds (App -> PassportDi):
 * the session the backend allows passes the challenge check and the account is logged out.
 */
@RunWith(RobolectricTestRunner.class)
public class LogoutScreenTest {
    /**
     * Order 0 makes the backend the outer rule, so it starts before and stops after the screens.
     */
    @Rule(order = 0)
    public final PassportBackendRule backend = new PassportBackendRule();
    /** The screens the test opens: ended before the backend stand-in stops. */
    @Rule(order = 1)
    public final BuiltActivities activities = new BuiltActivities();

    @Test
    public void theScreenLogsTheCurrentAccountOut() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PassportUid anna = backend.signIn("anna", "pass-a", "Anna");
        PassportApi api = PassportApiFactory.create(app);
        // The account must be current, since the test then expects no current account after
        // logout.
        api.setCurrentAccount(anna);

        // The behaviour passed here is to drop the client token.
        Intent intent = LogoutActivity.Companion.createIntent(app,
                new LogoutProperties(anna, ThemeMode.LIGHT, null, false, true), LogoutBehaviour.DROP_CLIENT_TOKEN);
        ActivityController<LogoutActivity> controller = activities.build(LogoutActivity.class, intent).setup();
        LogoutActivity activity = controller.get();
        // Finishing does not happen during setup, so the looper runs until the screen finishes.
        Looping.idleUntil(activity::isFinishing);

        assertEquals(Activity.RESULT_OK, org.robolectric.Shadows.shadowOf(activity).getResultCode());
        assertNull(api.getCurrentAccount());
        // Logging out also disables auto-login for the account, so it is not signed back in
        // silently.
        assertTrue(api.isAutoLoginDisabled(anna));
    }
}
