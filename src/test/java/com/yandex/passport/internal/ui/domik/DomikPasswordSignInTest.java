package com.yandex.passport.internal.ui.domik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import com.yandex.passport.R;
import com.yandex.passport.api.PassportApi;
import com.yandex.passport.api.PassportApiFactory;
import com.yandex.passport.internal.Environment;
import com.yandex.passport.internal.LoginPropertiesFactory;
import com.yandex.passport.internal.di.PassportDi;
import com.yandex.passport.internal.di.component.PassportProcessGlobalComponent;
import com.yandex.passport.internal.entities.PassportUid;
import com.yandex.passport.internal.flags.experiments.FrozenExperiments;
import com.yandex.passport.internal.properties.LoginProperties;
import example.passport.PassportBackendRule;
import java.util.Collections;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/**
 * P3: the sign-in wizard as the router starts it (DomikActivity.createIntent, no accounts on the device) on the
 * process component of the program's start: login, then password against the sign-in stand-in. A wrong password
 * keeps the password screen with the code's error; the right one stores the account and returns it.
 */
@RunWith(RobolectricTestRunner.class)
public class DomikPasswordSignInTest {
    @Rule
    public final PassportBackendRule backend = new PassportBackendRule();

    @Test
    public void passwordSignInStoresTheAccountAndAWrongPasswordShowsTheError() throws Exception {
        long uidValue = backend.server.addAccount("ivan.petrov", "secret-pass", "Ivan Petrov");
        Application app = RuntimeEnvironment.getApplication();
        PassportProcessGlobalComponent component = PassportDi.getPassportProcessGlobalComponent();
        LoginProperties properties = LoginPropertiesFactory.createDefaultBuilder().build();
        FrozenExperiments experiments = FrozenExperiments.Companion.createFrozenExperiments(
                component.getFlagRepository(), component.getExperimentsHolder(), component.getContextUtils(), app,
                properties.getTheme());
        Intent intent = DomikActivity.createIntent(app, properties, Collections.emptyList(), null, false, true, experiments);
        DomikActivity activity = Robolectric.buildActivity(DomikActivity.class, intent).setup().get();

        EditText login = waitFor(() -> activity.findViewById(R.id.edit_login));
        login.setText("ivan.petrov");
        activity.findViewById(R.id.button_next).performClick();

        EditText password = waitFor(() -> {
            TextView shown = activity.findViewById(R.id.text_error);
            assertFalse("the login was refused: " + (shown == null ? "" : shown.getText()),
                    shown != null && shown.getVisibility() == View.VISIBLE);
            return activity.findViewById(R.id.edit_password);
        });
        password.setText("wrong");
        activity.findViewById(R.id.button_next).performClick();
        TextView error = waitFor(() -> {
            TextView view = activity.findViewById(R.id.text_error);
            return view != null && view.getVisibility() == View.VISIBLE ? view : null;
        });
        assertEquals(app.getString(new DomikErrorMapper().getErrorMessageRes("password.not_matched")), error.getText().toString());
        assertFalse(activity.isFinishing());

        password.setText("secret-pass");
        activity.findViewById(R.id.button_next).performClick();
        waitFor(() -> activity.isFinishing() ? Boolean.TRUE : null);

        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(activity).getResultCode());
        DomikResult result = DomikResult.Companion.fromBundle(Shadows.shadowOf(activity).getResultIntent().getExtras());
        assertNotNull(result);
        PassportUid uid = PassportUid.Companion.create(Environment.PRODUCTION, uidValue);
        assertEquals(uid, result.getMasterAccount().getUid());
        PassportApi api = PassportApiFactory.create(app);
        assertEquals("Ivan Petrov", api.getAccount(uid).getPrimaryDisplayName());
        assertTrue(api.getAccount(uid).isAuthorized());
    }

    /** Runs the main looper until [condition] gives a value (20 s at most). */
    private static <T> T waitFor(Callable<T> condition) throws Exception {
        long end = System.currentTimeMillis() + 20_000;
        while (true) {
            T value = condition.call();
            if (value != null) {
                return value;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        }
    }
}
