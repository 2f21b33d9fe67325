/*
 * Each test registers (or leaves out) a client on the test backend, signs in an account, and
 * starts PassportActivity with the auth-sdk extras: client id, optional scopes and uid. The
 * Looping helpers run the main looper until the content or error layout shows or the activity
 * finishes. The tests cover a consent accepted by click, a consent already granted and answered
 * without asking, a network error followed by a cancelled change of account, and an unknown client
 * fixed before retry. Results are checked against the token the backend recorded for that account
 * and client.
 */
package com.yandex.passport.internal.ui.authsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.yandex.passport.R;
import com.yandex.passport.api.PassportApi;
import com.yandex.passport.api.PassportApiFactory;
import com.yandex.passport.internal.Environment;
import com.yandex.passport.internal.entities.UserCredentials;
import com.yandex.passport.internal.ui.PassportActivity;
import example.passport.PassportBackendRule;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import unnamed.Looping;
import unnamed.BuiltActivities;

/**
 * P10: another application asks, with the auth-sdk extras, for a token of its client id for a stored account; the
 * consent screen shows the permissions the backend names for the scopes asked, and the accept gives the caller the
 * token the backend issued for that account and client.
 */
@RunWith(RobolectricTestRunner.class)
public class AuthSdkConsentTest {
    /**
     * Order 0 makes the backend the outer rule, alive for as long as any screen from the
     * activities rule.
     */
    @Rule(order = 0)
    public final PassportBackendRule backend = new PassportBackendRule();
    /** The screens the test opens: ended before the backend stand-in stops. */
    @Rule(order = 1)
    public final BuiltActivities activities = new BuiltActivities();

    @Test
    public void theAcceptedConsentGivesTheCallerTheIssuedToken() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        long anna = backend.server.addAccount("anna", "pass-a", "Anna");
        // The client has one scope group, Mail, with two permissions; only mail:read is asked for
        // below.
        backend.server.registerClient("other-app", "Other App",
                Map.of("Mail", Map.of("mail:read", "Read your mail", "mail:send", "Send mail as you")));
        PassportApi api = PassportApiFactory.create(app);
        // Stores the account through the public API, so the consent screen can find it by the uid
        // extra.
        api.authorizeByUserCredentials(new UserCredentials(Environment.PRODUCTION, "anna", "pass-a", null));

        Intent intent = new Intent(app, PassportActivity.class)
                .putExtra("com.yandex.auth.CLIENT_ID", "other-app")
                .putStringArrayListExtra("com.yandex.auth.SCOPES", new ArrayList<>(Collections.singletonList("mail:read")))
                .putExtra("com.yandex.auth.UID_VALUE", anna);
        PassportActivity activity = activities.build(PassportActivity.class, intent).setup().get();
        View content = activity.findViewById(R.id.layout_content);
        // The content layout stays hidden until the backend answers, so the test waits for it to
        // become visible.
        Looping.idleUntil(() -> content.getVisibility() == View.VISIBLE);

        assertTrue(((TextView) activity.findViewById(R.id.text_app_name)).getText().toString().contains("Other App"));
        RecyclerView permissions = activity.findViewById(R.id.recycler_permissions);
        // One row, since the one requested scope falls in a single group.
        assertEquals(1, permissions.getAdapter().getItemCount());
        View scope = permissions.getLayoutManager().findViewByPosition(0);
        assertEquals("Mail", ((TextView) scope.findViewById(R.id.text_scope)).getText().toString());
        // Each permission is followed by a newline; mail:send is missing because it was not
        // requested.
        assertEquals("Read your mail\n", ((TextView) scope.findViewById(R.id.text_permissions)).getText().toString());

        activity.findViewById(R.id.button_accept).performClick();
        Looping.idleUntil(activity::isFinishing);

        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(activity).getResultCode());
        Intent result = Shadows.shadowOf(activity).getResultIntent();
        // The backend must have issued a token, so the equality below cannot pass on two nulls.
        assertNotNull(backend.server.consentTokenOf("anna", "other-app"));
        assertEquals(backend.server.consentTokenOf("anna", "other-app"), result.getStringExtra(AuthResult.KEY_ACCESS_TOKEN));
        assertEquals(anna, result.getLongExtra(AuthResult.KEY_UID_VALUE, 0));
    }

    @Test
    public void permissionsGrantedBeforeGiveTheTokenWithoutAsking() throws Exception {
        long anna = backend.signIn("anna", "pass-a", "Anna").getValue();
        backend.server.registerClient("other-app", "Other App", Map.of("Mail", Map.of("mail:read", "Read your mail")));
        // With mail:read granted beforehand, the screen should return the token without showing
        // the consent.
        backend.server.grantConsent("anna", "other-app", "mail:read");

        // No scopes extra is set here.
        PassportActivity activity = openConsent(anna);
        Looping.idleUntil(activity::isFinishing);

        // GONE shows the consent was never displayed before finishing.
        assertEquals(View.GONE, activity.findViewById(R.id.layout_content).getVisibility());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(activity).getResultCode());
        assertEquals(backend.server.consentTokenOf("anna", "other-app"),
                Shadows.shadowOf(activity).getResultIntent().getStringExtra(AuthResult.KEY_ACCESS_TOKEN));
    }

    /** A network failure's error screen: the change of account, cancelled in the router, goes back to the account. */
    @Test
    public void aChangeOfAccountCancelledFromTheNetworkErrorGoesBackToTheAccount() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        long anna = backend.signIn("anna", "pass-a", "Anna").getValue();
        backend.server.registerClient("other-app", "Other App", Map.of("Mail", Map.of("mail:read", "Read your mail")));
        // Points the backend address at a local port where the request fails, giving the network
        // error screen.
        System.setProperty("mobileproxy.passport.example", "http://127.0.0.1:9");
        PassportActivity activity = openConsent(anna);
        View error = activity.findViewById(R.id.layout_error);
        Looping.idleUntil(() -> error.getVisibility() == View.VISIBLE);
        assertEquals(app.getString(R.string.passport_error_network),
                ((TextView) activity.findViewById(R.id.text_error)).getText().toString());

        // Restores the real backend address before changing account, so the reload after the
        // router succeeds.
        System.setProperty("mobileproxy.passport.example", backend.server.getBaseUrl());
        Shadows.shadowOf(activity).clickMenuItem(R.id.action_change_account);
        // Peeks first so nothing is consumed until the router has been started, then takes its
        // intent.
        Intent router = Looping.idleFor(() -> Shadows.shadowOf(activity).peekNextStartedActivityForResult() == null
                ? null : Shadows.shadowOf(activity).getNextStartedActivityForResult().intent);
        // Cancelling the router should bring the screen back to the same account rather than
        // finishing it.
        Shadows.shadowOf(activity).receiveResult(router, Activity.RESULT_CANCELED, null);
        View content = activity.findViewById(R.id.layout_content);
        Looping.idleUntil(() -> content.getVisibility() == View.VISIBLE);
        // The app-name text now includes the account's login, showing the screen reloaded for that
        // account.
        assertTrue(((TextView) activity.findViewById(R.id.text_app_name)).getText().toString().contains("anna"));
    }

    @Test
    public void anUnknownClientShowsTheErrorAndRetryAsksAgain() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        long anna = backend.signIn("anna", "pass-a", "Anna").getValue();

        // No client is registered yet, so loading fails with the try-again error.
        PassportActivity activity = openConsent(anna);
        View error = activity.findViewById(R.id.layout_error);
        Looping.idleUntil(() -> error.getVisibility() == View.VISIBLE);
        assertEquals(app.getString(R.string.passport_am_error_try_again),
                ((TextView) activity.findViewById(R.id.text_error)).getText().toString());

        // Registering the client before retry lets the second request succeed and replace the
        // error with content.
        backend.server.registerClient("other-app", "Other App", Map.of("Mail", Map.of("mail:read", "Read your mail")));
        activity.findViewById(R.id.button_retry).performClick();
        View content = activity.findViewById(R.id.layout_content);
        Looping.idleUntil(() -> content.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, error.getVisibility());
    }

    /** The consent screen as another app opens it for its client and the account. */
    private PassportActivity openConsent(long uid) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PassportActivity.class)
                .putExtra("com.yandex.auth.CLIENT_ID", "other-app")
                .putExtra("com.yandex.auth.UID_VALUE", uid);
        return activities.build(PassportActivity.class, intent).setup().get();
    }
}
