/*
 * Drives the sign-in for another mail service, from the API's login intent with the MAILISH_OTHER
 * social configuration through the router to MailGIMAPActivity's IMAP form, against accounts added
 * to the backend rule's server. openMailSignIn builds the router, waits for the screen intent the
 * router starts for a result, keeps both in fields and returns the mail screen; signIn then fills
 * and submits the form. Tests that check the router's LoginResult hand the screen's result back
 * through the stored screenIntent, so openMailSignIn must run first in each test. Cases cover a
 * stored account, a refused password, the SMTP step and an address of a known mail service.
 */
package com.yandex.passport.internal.ui.social.gimap;

import static unnamed.Looping.idleFor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import com.yandex.passport.R;
import com.yandex.passport.api.PassportAccountUid;
import com.yandex.passport.api.PassportApiFactory;
import com.yandex.passport.internal.Environment;
import com.yandex.passport.internal.entities.AccountFilter;
import com.yandex.passport.internal.entities.LoginResult;
import com.yandex.passport.internal.entities.PassportUid;
import com.yandex.passport.internal.properties.LoginProperties;
import com.yandex.passport.internal.ui.domik.DomikResult;
import com.yandex.passport.internal.ui.router.RouterActivity;
import com.yandex.passport.internal.widget.InputFieldView;
import example.passport.PassportBackendRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import unnamed.BuiltActivities;

/**
 * P7: a sign-in with a mailbox of another mail service (the login properties' social configuration MAILISH_OTHER):
 * the router routes to MailGIMAPActivity, whose IMAP settings form goes to the sign-in stand-in; the stored account
 * ends the router with its LoginResult, and a password the mail server refuses shows the screen's error.
 */
@RunWith(RobolectricTestRunner.class)
public class MailGimapSignInTest {
    @Rule(order = 0)
    public final PassportBackendRule backend = new PassportBackendRule();
    /** The screens the test opens: ended before the backend stand-in stops. */
    @Rule(order = 1)
    public final BuiltActivities activities = new BuiltActivities();
    /**
     * Set by openMailSignIn; it gets the mail screen's result in tests that check the LoginResult.
     */
    private RouterActivity router;
    /**
     * The same intent the router started for a result, so that receiveResult matches the router's
     * pending request.
     */
    private Intent screenIntent;

    @Test
    public void theImapSettingsSignTheMailboxIn() throws Exception {
        // addAccount returns the uid value that the LoginResult is compared with, in the
        // production environment.
        long uidValue = backend.server.addAccount("ivan@mail.example", "imap-pass", "Ivan Petrov");
        MailGIMAPActivity screen = openMailSignIn();
        signIn(screen, "ivan@mail.example", "imap-pass");
        idleFor(() -> screen.isFinishing() ? Boolean.TRUE : null);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());

        ShadowActivity shadowRouter = shadowOf(router);
        // Delivers the screen's OK result to the router as the system would on return; the wait
        // below then looks for the router to finish.
        shadowRouter.receiveResult(screenIntent, Activity.RESULT_OK, shadowOf(screen).getResultIntent());
        idleFor(() -> router.isFinishing() ? Boolean.TRUE : null);
        assertEquals(Activity.RESULT_OK, shadowRouter.getResultCode());
        LoginResult result = LoginResult.Companion.fromBundleOrNull(shadowRouter.getResultIntent().getExtras());
        // fromBundleOrNull gives null when the extras hold no result, so this check comes before
        // the uid is read.
        assertNotNull(result);
        assertEquals(PassportUid.Companion.create(Environment.PRODUCTION, uidValue), result.getUid());
    }

    @Test
    public void aPasswordTheMailServerRefusesShowsTheScreensError() throws Exception {
        // The account exists with imap-pass, so wrong-pass below is a refused password, not an
        // unknown mailbox.
        backend.server.addAccount("ivan@mail.example", "imap-pass", "Ivan Petrov");
        MailGIMAPActivity screen = openMailSignIn();
        signIn(screen, "ivan@mail.example", "wrong-pass");
        TextView title = screen.findViewById(R.id.error_title);
        // The error title is shown after the request returns, so the loop runs until it is visible
        // before its text is read.
        idleFor(() -> title.getVisibility() == View.VISIBLE ? Boolean.TRUE : null);
        assertEquals(screen.getString(R.string.passport_gimap_err_access_denied), title.getText().toString());
        // After the refusal the sign-in button is disabled and the screen stays open.
        assertFalse(screen.findViewById(R.id.button_sign_in).isEnabled());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void aMailboxWhoseSmtpServerTheBackendCannotFindSignsInOnTheSmtpStep() throws Exception {
        long uidValue = backend.server.addAccount("ivan@mail.example", "imap-pass", "Ivan Petrov");
        // Marks the mailbox so the sign-in needs SMTP settings, which the screen shows as a
        // SmtpServerPrefsFragment step.
        backend.server.requireSmtpSettings("ivan@mail.example");
        MailGIMAPActivity screen = openMailSignIn();
        signIn(screen, "ivan@mail.example", "imap-pass");
        // Both the step fragment and its view may still be null on early passes; the loop returns
        // null until the view exists.
        View smtpStep = idleFor(() -> {
            Fragment step = screen.getSupportFragmentManager().findFragmentByTag(SmtpServerPrefsFragment.TAG);
            return step == null ? null : step.getView();
        });
        // The SMTP port field comes pre-filled with 465.
        assertEquals("465", ((EditText) smtpStep.findViewById(R.id.gimap_input_port)).getText().toString());
        ((InputFieldView) smtpStep.findViewById(R.id.input_email)).getEditText().setText("ivan@mail.example");
        signIn(screen, "ivan@mail.example", "smtp-pass");
        idleFor(() -> screen.isFinishing() ? Boolean.TRUE : null);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // The screen's own result carries a DomikResult; its master account's uid must equal the
        // value addAccount returned.
        assertEquals(uidValue, DomikResult.Companion.requireFromBundle(shadowOf(screen).getResultIntent().getExtras())
                .getMasterAccount().getUid().getValue());
    }

    @Test
    public void anAddressOfAKnownMailServiceGoesBackToTheRouterToSignInWithThatService() throws Exception {
        MailGIMAPActivity screen = openMailSignIn();
        // gmail.com belongs to a known service, so the screen does not sign in itself; it returns
        // the address and MailProvider.GOOGLE under configuration_to_relogin_with for the router.
        signIn(screen, "ivan@gmail.com", "any-pass");
        idleFor(() -> screen.isFinishing() ? Boolean.TRUE : null);
        Intent result = shadowOf(screen).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("ivan@gmail.com", result.getStringExtra("authAccount"));
        assertEquals(MailProvider.GOOGLE, result.getSerializableExtra("configuration_to_relogin_with"));
    }

    /** The router as the API's login intent starts it for another mail service, and the mail screen it starts. */
    private MailGIMAPActivity openMailSignIn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The filter uses ClientSettingsBuilder's defaults; MAILISH_OTHER is what makes the router
        // start the mail screen.
        LoginProperties properties = new LoginProperties.Builder()
                .setFilter(new AccountFilter.ClientSettingsBuilder().build())
                .setSocialConfiguration(PassportAccountUid.MAILISH_OTHER)
                .build();
        router = activities.build(RouterActivity.class,
                PassportApiFactory.create(app).createLoginIntent(app, properties)).setup().get();
        ShadowActivity shadowRouter = shadowOf(router);
        // Peeking first means the started intent is consumed only once it exists; the loop returns
        // null until the router has started the screen.
        screenIntent = idleFor(() -> shadowRouter.peekNextStartedActivityForResult() == null
                ? null : shadowRouter.getNextStartedActivityForResult().intent);
        assertEquals(MailGIMAPActivity.class.getName(), screenIntent.getComponent().getClassName());
        MailGIMAPActivity screen = activities.build(MailGIMAPActivity.class, screenIntent).setup().get();
        // Waiting for the host field makes sure the form is laid out before signIn looks up its
        // fields.
        idleFor(() -> screen.findViewById(R.id.gimap_edit_host));
        return screen;
    }

    /** Fills the IMAP form (the port stays the screen's 993) and taps sign-in. */
    private static void signIn(MailGIMAPActivity screen, String login, String password) {
        ((EditText) screen.findViewById(R.id.gimap_edit_host)).setText("imap.mail.example");
        ((EditText) screen.findViewById(R.id.gimap_edit_login)).setText(login);
        ((EditText) screen.findViewById(R.id.gimap_edit_password)).setText(password);
        View button = screen.findViewById(R.id.button_sign_in);
        // Checks that the three filled fields enable the button before the click submits the form.
        assertTrue(button.isEnabled());
        button.performClick();
    }

    /** Runs the main looper until [condition] gives a value (20 s at most). */
}
