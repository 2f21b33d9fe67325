package com.yandex.passport.internal.ui.router;

import static unnamed.Looping.idleFor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import app.host.DartSide;
import com.yandex.passport.R;
import com.yandex.passport.internal.Environment;
import com.yandex.passport.internal.entities.LoginResult;
import com.yandex.passport.internal.entities.PassportUid;
import com.yandex.passport.internal.ui.domik.DomikActivity;
import example.passport.PassportBackendRule;
import java.util.Map;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import unnamed.BuiltActivities;

/**
 * P2: the login router as the launcher's sign-in plug-in starts it (openLogin), with no account on the device:
 * it routes to the wizard (DomikActivity), login and password go to the sign-in stand-in, and the router ends with
 * RESULT_OK and the LoginResult of the stored account, which the plug-in reports as "loggedIn".
 */
@RunWith(RobolectricTestRunner.class)
public class RouterSignInTest {
    @Rule(order = 0)
    public final PassportBackendRule backend = new PassportBackendRule();
    /** The screens the test opens: ended before the backend stand-in stops. */
    @Rule(order = 1)
    public final BuiltActivities activities = new BuiltActivities();

    @Test
    public void openLoginRoutesToTheWizardAndReturnsTheSignedInAccount() throws Exception {
        long uidValue = backend.server.addAccount("ivan.petrov", "secret-pass", "Ivan Petrov");
        DartSide dart = new DartSide(activities);
        assertEquals("success null", dart.call("passport/controller", "openLogin", null).toString());
        Intent routerIntent = shadowOf(dart.activity).getNextStartedActivity();
        RouterActivity router = activities.build(RouterActivity.class, routerIntent).setup().get();
        ShadowActivity shadowRouter = shadowOf(router);

        Intent wizardIntent = idleFor(() -> {
            ShadowActivity.IntentForResult started = shadowRouter.peekNextStartedActivityForResult();
            return started == null ? null : shadowRouter.getNextStartedActivityForResult().intent;
        });
        assertEquals(DomikActivity.class.getName(), wizardIntent.getComponent().getClassName());
        DomikActivity wizard = activities.build(DomikActivity.class, wizardIntent).setup().get();
        EditText login = idleFor(() -> wizard.findViewById(R.id.edit_login));
        login.setText("ivan.petrov");
        wizard.findViewById(R.id.button_next).performClick();
        EditText password = idleFor(() -> wizard.findViewById(R.id.edit_password));
        password.setText("secret-pass");
        wizard.findViewById(R.id.button_next).performClick();
        idleFor(() -> wizard.isFinishing() ? Boolean.TRUE : null);
        assertEquals(Activity.RESULT_OK, shadowOf(wizard).getResultCode());

        shadowRouter.receiveResult(wizardIntent, Activity.RESULT_OK, shadowOf(wizard).getResultIntent());
        idleFor(() -> router.isFinishing() ? Boolean.TRUE : null);
        assertEquals(Activity.RESULT_OK, shadowRouter.getResultCode());
        Intent result = shadowRouter.getResultIntent();
        LoginResult loginResult = LoginResult.Companion.fromBundleOrNull(result.getExtras());
        assertNotNull(loginResult);
        assertEquals(PassportUid.Companion.create(Environment.PRODUCTION, uidValue), loginResult.getUid());
        assertNotNull(result.getStringExtra(AccountManager.KEY_AUTHTOKEN));

        // The launcher's plug-in takes the router's answer: the signed-in account is "loggedIn".
        java.util.List<Object> events = dart.listen("passport/events");
        shadowOf(dart.activity).receiveResult(routerIntent, Activity.RESULT_OK, result);
        Map<?, ?> loggedIn = idleFor(() -> {
            for (Object event : events) {
                if (event instanceof Map && "loggedIn".equals(((Map<?, ?>) event).get("runtimeType"))) {
                    return (Map<?, ?>) event;
                }
            }
            return null;
        });
        assertEquals("Ivan Petrov", ((Map<?, ?>) loggedIn.get("account")).get("displayName"));
    }

    /** Runs the main looper until [condition] gives a value (20 s at most). */
}
