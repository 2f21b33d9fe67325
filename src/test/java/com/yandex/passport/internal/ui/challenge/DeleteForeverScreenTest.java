/*
 * Tests the permanent deletion screen against a local backend server rule. Setup creates a
 * phone-only account on the server and signs it in on the device through the public API, so both
 * sides hold it. A shared helper opens the screen, waits for its dialog and presses the positive
 * button. One test then expects the account gone on both sides; the other first revokes the
 * account's tokens and expects a sign-in screen for that uid, with the account left on the server.
 */
package com.yandex.passport.internal.ui.challenge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import com.yandex.passport.R;
import com.yandex.passport.api.PassportApi;
import com.yandex.passport.api.PassportApiFactory;
import com.yandex.passport.internal.Environment;
import com.yandex.passport.internal.entities.PassportUid;
import com.yandex.passport.internal.entities.UserCredentials;
import com.yandex.passport.internal.properties.LoginProperties;
import com.yandex.passport.internal.ui.challenge.delete.DeleteForeverActivity;
import com.yandex.passport.internal.ui.login.LoginActivity;
import example.passport.PassportBackendRule;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import unnamed.Looping;
import unnamed.BuiltActivities;

/**
 * P11: the delete-forever screen on the process component of the program's start, for a stored phone-only
 * account: its own confirmation dialog, then the account is deleted at the backend and from the device; a
 * token the backend no longer takes sends the user to sign in again as that account.
 */
@RunWith(RobolectricTestRunner.class)
public class DeleteForeverScreenTest {
    /**
     * Order 0 makes this the outer rule, so the server is up before any screen is built and goes
     * down only after the screens end.
     */
    @Rule(order = 0)
    public final PassportBackendRule backend = new PassportBackendRule();
    /** The screens the test opens: ended before the backend stand-in stops. */
    @Rule(order = 1)
    public final BuiltActivities activities = new BuiltActivities();
    private PassportApi api;
    private PassportUid uid;

    @Before
    public void setUp() throws Exception {
        // The server returns the new account's numeric uid, paired here with the production
        // environment so it can be compared with what the API stores.
        uid = PassportUid.Companion.create(Environment.PRODUCTION, backend.server.addPhonishAccount("phne-ivan", "pass-i", "Ivan"));
        api = PassportApiFactory.create(RuntimeEnvironment.getApplication());
        // Signing in stores the account on the device, where the delete screen looks it up by uid.
        api.authorizeByUserCredentials(new UserCredentials(Environment.PRODUCTION, "phne-ivan", "pass-i", null));
    }

    @Test
    public void confirmingDeletesTheAccountForGood() throws Exception {
        DeleteForeverActivity activity = startAndConfirm();
        // The looper runs until the screen finishes; the result code and both stores are checked
        // only after that.
        Looping.idleUntil(activity::isFinishing);

        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(activity).getResultCode());
        assertFalse(backend.server.hasAccount("phne-ivan"));
        // Any exception from getAccount counts as the account being gone; a returned account fails
        // the test.
        try {
            api.getAccount(uid);
            fail("the deleted account is still stored");
        } catch (Exception expected) {
            // the account is gone from the device
        }
    }

    @Test
    public void aTokenTheBackendNoLongerTakesAsksToSignInAgain() throws Exception {
        // Revoking before the screen starts makes its deletion request meet a token the server
        // refuses.
        backend.server.revokeTokens("phne-ivan");
        DeleteForeverActivity activity = startAndConfirm();
        // peek leaves the intent queued, so the next line can still take it.
        Looping.idleUntil(() -> Shadows.shadowOf(activity).peekNextStartedActivity() != null);

        Intent relogin = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), relogin.getComponent().getClassName());
        // The sign-in intent's extras must name the same uid, and the server must still hold the
        // account because nothing was deleted.
        assertEquals(uid, LoginProperties.Companion.fromBundle(relogin.getExtras()).getSelectedUid());
        assertTrue(backend.server.hasAccount("phne-ivan"));
    }

    private DeleteForeverActivity startAndConfirm() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = DeleteForeverActivity.Companion.createIntent(app, uid);
        DeleteForeverActivity activity = activities.build(DeleteForeverActivity.class, intent).setup().get();
        // The dialog may not exist right after setup, so the looper runs until one does; its
        // message view shows it is the screen's own layout.
        Looping.idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog.findViewById(R.id.text_dialog_message));
        dialog.findViewById(R.id.button_dialog_positive).performClick();
        return activity;
    }
}
