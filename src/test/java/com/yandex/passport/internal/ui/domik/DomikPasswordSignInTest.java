/*
 * Runs the sign-in and registration wizard end to end against a local backend server rule, one
 * test per path: password, captcha, one-time password, phone registration by SMS or by call, lite
 * and phone-only accounts, magic links, turbo sign-in and phone binding. Every test starts the
 * wizard through startWizard, which builds experiments from the process component and a launch
 * intent with an empty account list. Screens change asynchronously, so each step waits with
 * idleFor until its view appears, then enter types the text and presses next. The server rule
 * serves the wizard and also exposes SMS codes, captcha text and one-time passwords, so a test can
 * type the right value or a wrong one. assertSignedIn checks the result intent and the stored
 * account at the end.
 */
package com.yandex.passport.internal.ui.domik;

import static unnamed.Looping.idleFor;
import static unnamed.Looping.idleUntil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.Layout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import com.yandex.passport.R;
import com.yandex.passport.api.PassportApi;
import com.yandex.passport.api.PassportApiFactory;
import com.yandex.passport.internal.Environment;
import com.yandex.passport.internal.LoginPropertiesFactory;
import com.yandex.passport.api.AccountType;
import com.yandex.passport.internal.entities.AccountFilter;
import com.yandex.passport.internal.di.PassportDi;
import com.yandex.passport.internal.di.component.PassportProcessGlobalComponent;
import com.yandex.passport.internal.entities.PassportUid;
import com.yandex.passport.internal.flags.experiments.FrozenExperiments;
import com.yandex.passport.internal.properties.BindPhoneProperties;
import com.yandex.passport.internal.ui.base.BottomSheetActivity;
import com.yandex.passport.internal.properties.LoginProperties;
import com.yandex.passport.internal.ui.domik.call.CallFragment;
import com.yandex.passport.internal.ui.webview.WebViewActivity;
import com.yandex.passport.internal.widget.ConfirmationCodeInput;
import example.passport.PassportBackendRule;
import java.time.Duration;
import java.util.Collections;
import org.junit.Rule;
import unnamed.TurboAuthParams;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;
import androidx.recyclerview.widget.RecyclerView;
import unnamed.BuiltActivities;

/**
 * P3: the sign-in wizard as the router starts it (DomikActivity.createIntent, no accounts on the device) on the
 * process component of the program's start: login, then password against the sign-in stand-in. A wrong password
 * keeps the password screen with the code's error; the right one stores the account and returns it. Also the
 * captcha and one-time-password steps after the password, and registration by phone (SMS code, name, login, password).
 */
@RunWith(RobolectricTestRunner.class)
public class DomikPasswordSignInTest {
    /**
     * Outer rule: the server runs before the first screen is built.
     */
    @Rule(order = 0)
    public final PassportBackendRule backend = new PassportBackendRule();
    /** The screens the test opens: ended before the backend stand-in stops. */
    @Rule(order = 1)
    public final BuiltActivities activities = new BuiltActivities();

    @Test
    public void passwordSignInStoresTheAccountAndAWrongPasswordShowsTheError() throws Exception {
        // addAccount returns the numeric uid, later wrapped with the production environment to
        // compare against the result.
        long uidValue = backend.server.addAccount("ivan.petrov", "secret-pass", "Ivan Petrov");
        Application app = RuntimeEnvironment.getApplication();
        DomikActivity activity = startWizard();

        EditText login = idleFor(() -> activity.findViewById(R.id.edit_login));
        login.setText("ivan.petrov");
        activity.findViewById(R.id.button_next).performClick();

        // A visible error while waiting fails the assertion with the shown text, which tells a
        // refused login apart from a slow screen.
        EditText password = idleFor(() -> {
            TextView shown = activity.findViewById(R.id.text_error);
            assertFalse("the login was refused: " + (shown == null ? "" : shown.getText()),
                    shown != null && shown.getVisibility() == View.VISIBLE);
            return activity.findViewById(R.id.edit_password);
        });
        password.setText("wrong");
        activity.findViewById(R.id.button_next).performClick();
        // The lambda returns the error view only when it is visible, so the wait ends on the first
        // shown error rather than on the view merely existing.
        TextView error = idleFor(() -> {
            TextView view = activity.findViewById(R.id.text_error);
            return view != null && view.getVisibility() == View.VISIBLE ? view : null;
        });
        assertEquals(app.getString(R.string.passport_error_password_not_matched), error.getText().toString());
        // A wrong password leaves the wizard open on the same screen, with the forgot-password
        // button carrying its expected label.
        assertFalse(activity.isFinishing());
        assertEquals(app.getString(R.string.passport_forgot_password), ((TextView) activity.findViewById(R.id.button_forgot_password)).getText().toString());

        password.setText("secret-pass");
        activity.findViewById(R.id.button_next).performClick();
        // idleFor waits for a non-null value, so finishing maps to TRUE and anything else to null.
        idleFor(() -> activity.isFinishing() ? Boolean.TRUE : null);

        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(activity).getResultCode());
        // The result is read back from the extras of the result intent; its master account's uid
        // must match the one the server gave.
        DomikResult result = DomikResult.Companion.fromBundle(Shadows.shadowOf(activity).getResultIntent().getExtras());
        assertNotNull(result);
        PassportUid uid = PassportUid.Companion.create(Environment.PRODUCTION, uidValue);
        assertEquals(uid, result.getMasterAccount().getUid());
        PassportApi api = PassportApiFactory.create(app);
        // The display name and authorization come from the account stored on the device, read
        // through a fresh API instance.
        assertEquals("Ivan Petrov", api.getAccount(uid).getPrimaryDisplayName());
        assertTrue(api.getAccount(uid).isAuthorized());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aTapOnTheIdentifierScreensUserAgreementOpensItsLegalPage() throws Exception {
        DomikActivity activity = startWizard();
        // Waits until the legal text has a layout, since the tap position is computed from it.
        TextView legal = idleFor(() -> {
            TextView view = activity.findViewById(R.id.text_legal);
            return view != null && view.getLayout() != null ? view : null;
        });
        String agreement = activity.getString(R.string.passport_eula_user_agreement_text);
        // The offset points one character into the agreement text so the touch falls inside its
        // span rather than on its edge; if the agreement starts at 20, the tap targets character
        // 21.
        int offset = legal.getText().toString().indexOf(agreement) + 1;
        assertTrue(legal.getText().toString().contains(activity.getString(R.string.passport_eula_privacy_policy_text)));
        Layout layout = legal.getLayout();
        // Converts the character offset to view coordinates: padding plus the glyph's horizontal
        // position, and one pixel above the line's baseline so the point lies within that line.
        float x = legal.getTotalPaddingLeft() + layout.getPrimaryHorizontal(offset);
        float y = legal.getTotalPaddingTop() + layout.getLineBaseline(layout.getLineForOffset(offset)) - 1;
        // A down and an up at the same point, 10 ms apart, form a tap that a clickable span can
        // take; the page must then open in the web view screen with the agreement's address in its
        // bundle.
        legal.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        legal.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));

        Intent page = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(activity.getString(R.string.passport_eula_user_agreement_url),
                page.getBundleExtra("web-case-data").getString("legal-url"));
    }

    @Test
    public void theIdentifiersSmartLockRequestIsAnsweredAtOnceSoTheLoginShowsBeforeTheThreeSecondFallback() {
        DomikActivity activity = startWizard();

        // The main looper's clock stands still: only Smart Lock's answer (none stored here) can show the input.
        idleUntil(0L, 5_000L, () -> {
            View content = activity.findViewById(R.id.layout_content);
            return content != null && content.getVisibility() == View.VISIBLE;
        });
        // Once the content shows, the login field must be focusable so it can take input.
        assertTrue(activity.findViewById(R.id.edit_login).isFocusable());
    }

    @Test
    public void theCaptchaAskedOnThePasswordStepTakesTheRightAnswerAndShowsTheErrorOfAWrongOne() throws Exception {
        long uidValue = backend.server.addAccount("anna.smirnova", "pass-2", "Anna Smirnova");
        // The server asks this account for a captcha after its password.
        backend.server.requireCaptcha("anna.smirnova");
        DomikActivity activity = startWizard();
        enter(activity, R.id.edit_login, "anna.smirnova");
        enter(activity, R.id.edit_password, "pass-2");

        idleFor(() -> {
            View picture = activity.findViewById(R.id.image_captcha);
            return picture != null && picture.getVisibility() == View.VISIBLE ? picture : null;
        });
        // Keeps the captcha text from before the wrong answer, to check that the server issues a
        // new one after it.
        String shown = backend.server.captchaTextOf("anna.smirnova");
        // Answer 0 is taken as wrong here; the error must show, the captcha text must change, and
        // the wizard must stay open.
        enter(activity, R.id.edit_captcha, "0");
        TextView error = idleFor(() -> {
            TextView view = activity.findViewById(R.id.text_error);
            return view != null && view.getVisibility() == View.VISIBLE ? view : null;
        });
        assertEquals(activity.getString(R.string.passport_error_captcha_required), error.getText().toString());
        assertFalse(shown.equals(backend.server.captchaTextOf("anna.smirnova")) || activity.isFinishing());

        // The text read after the refresh is the current right answer.
        enter(activity, R.id.edit_captcha, backend.server.captchaTextOf("anna.smirnova"));
        assertSignedIn(activity, uidValue);
    }

    @Test
    public void aTwoFactorAccountSignsInWithItsOneTimePasswordAfterThePassword() throws Exception {
        long uidValue = backend.server.addAccount("oleg.ivanov", "pass-3", "Oleg Ivanov");
        backend.server.enableTotp("oleg.ivanov");
        DomikActivity activity = startWizard();
        enter(activity, R.id.edit_login, "oleg.ivanov");
        enter(activity, R.id.edit_password, "pass-3");

        String right = backend.server.totpOf("oleg.ivanov");
        // Types whichever of two six-digit codes differs from the right one, so the attempt is
        // wrong for any code: if the right one is 123456 it types 654321.
        enter(activity, R.id.edit_totp, right.equals("123456") ? "654321" : "123456");
        TextView error = idleFor(() -> {
            TextView view = activity.findViewById(R.id.text_error);
            return view != null && view.getVisibility() == View.VISIBLE ? view : null;
        });
        assertEquals(activity.getString(R.string.passport_error_otp_invalid), error.getText().toString());

        // Reads the code from the server again just before typing it.
        enter(activity, R.id.edit_totp, backend.server.totpOf("oleg.ivanov"));
        assertSignedIn(activity, uidValue);
    }

    @Test
    public void anUnknownPhoneNumberRegistersWithTheSmsCodeSentToIt() throws Exception {
        DomikActivity activity = startWizard(LoginPropertiesFactory.createDefaultBuilder().build());
        ConfirmationCodeInput code = enterPhone(activity, "+79001234567");
        // The SMS screen shows the number grouped with spaces and a dash, filled into
        // passport_sms_text.
        assertEquals(activity.getString(R.string.passport_sms_text, "+7 900 123-45-67"),
                ((TextView) activity.findViewById(R.id.text_message)).getText().toString());
        String sent = backend.server.smsCodeOf("+79001234567");
        // As with the one-time password, a code that differs from the sent one goes in first, to
        // bring up the invalid-code error.
        code.setCode(sent.equals("111111") ? "222222" : "111111");
        TextView error = idleFor(() -> {
            TextView view = activity.findViewById(R.id.text_error);
            return view != null && view.getVisibility() == View.VISIBLE ? view : null;
        });
        assertEquals(activity.getString(R.string.passport_error_code_invalid), error.getText().toString());

        // The right code leads on to the name, login and password steps; each waits for its own
        // view first, and the login step waits for its validation indicator.
        code.setCode(sent);
        EditText firstName = idleFor(() -> activity.findViewById(R.id.edit_first_name));
        firstName.setText("Maria");
        enter(activity, R.id.edit_last_name, "Ivanova");
        idleFor(() -> activity.findViewById(R.id.indicator_login_validation));
        enter(activity, R.id.edit_login, "maria.ivanova");
        idleFor(() -> activity.findViewById(R.id.layout_password));
        enter(activity, R.id.edit_password, "maria-pass");

        idleFor(() -> activity.isFinishing() ? Boolean.TRUE : null);
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(activity).getResultCode());
        DomikResult result = DomikResult.Companion.fromBundle(Shadows.shadowOf(activity).getResultIntent().getExtras());
        PassportApi api = PassportApiFactory.create(activity);
        assertEquals("Maria Ivanova", api.getAccount(result.getMasterAccount().getUid()).getPrimaryDisplayName());
        assertTrue(api.getAccount(result.getMasterAccount().getUid()).isAuthorized());
        // A non-null master token shows that the server now accepts the chosen login and password.
        assertTrue(backend.server.issueMasterToken("maria.ivanova", "maria-pass") != null);
    }

    @Test
    public void aLoginOfNoAccountLeadsToTheRegistrationsPhoneStep() throws Exception {
        DomikActivity activity = startWizard();
        enter(activity, R.id.edit_login, "nobody.here");

        // An unknown login moves on to the phone number field, where registration starts.
        idleFor(() -> activity.findViewById(R.id.edit_phone_number));
    }

    @Test
    public void anAppThatTakesPhoneOnlyAccountsSignsTheConfirmedNumberInWithoutAName() throws Exception {
        // A filter of phone-only accounts skips the name steps: right after the SMS code the
        // wizard finishes, and the display name is the number itself.
        DomikActivity activity = startWizard(LoginPropertiesFactory.createDefaultBuilder()
                .setFilter(new AccountFilter.ClientSettingsBuilder().setAccountType(AccountType.PHONISH).build()).build());
        enterPhone(activity, "+79007654321").setCode(backend.server.smsCodeOf("+79007654321"));

        idleFor(() -> activity.isFinishing() ? Boolean.TRUE : null);
        DomikResult result = DomikResult.Companion.fromBundle(Shadows.shadowOf(activity).getResultIntent().getExtras());
        // The server names such an account by a fixed prefix plus the number's digits:
        // +79007654321 becomes phne-79007654321.
        assertTrue(backend.server.hasAccount("phne-79007654321"));
        PassportApi api = PassportApiFactory.create(activity);
        assertEquals("+79007654321", api.getAccount(result.getMasterAccount().getUid()).getPrimaryDisplayName());
        assertTrue(api.getAccount(result.getMasterAccount().getUid()).isAuthorized());
    }

    @Test
    public void whereRegistrationByCallIsOnTheNumberIsConfirmedByTheLastDigitsOfTheCallingNumber() throws Exception {
        // The server confirms this number by a call, and the experiment override is set before the
        // wizard starts.
        backend.server.confirmByCall("+79005550011");
        PassportApiFactory.create(RuntimeEnvironment.getApplication())
                .overrideExperiments(Collections.singletonMap("reg_call_confirm_on", "1"));
        DomikActivity activity = startWizard();
        ConfirmationCodeInput code = enterPhone(activity, "+79005550011");
        // The call screen must be shown in place of the SMS code screen.
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag(CallFragment.Companion.getTAG()));
        // Keeps digits only, then takes the last four: a calling number of +7 900 555-12-34 gives
        // 79005551234 and the code 1234.
        String callingNumber = backend.server.callingNumberOf("+79005550011").replaceAll("[^0-9]", "");

        code.setCode(callingNumber.substring(callingNumber.length() - 4));
        // The name step appearing shows the code was accepted.
        idleFor(() -> activity.findViewById(R.id.edit_first_name));
    }

    @Test
    public void anAppThatTakesLiteAccountsRegistersTheNumberAsANeoPhonishAccountAfterTheLegalStep() throws Exception {
        DomikActivity activity = startWizard(liteProperties());
        // With the lite filter the phone is confirmed by SMS and the name is asked for next; the
        // following step, with the mailing checkbox, is passed with next alone.
        enterPhone(activity, "+79001112233").setCode(backend.server.smsCodeOf("+79001112233"));
        EditText firstName = idleFor(() -> activity.findViewById(R.id.edit_first_name));
        firstName.setText("Pavel");
        enter(activity, R.id.edit_last_name, "Orlov");

        // A null text only waits for the checkbox and presses next, leaving the checkbox as it is.
        enter(activity, R.id.checkbox_unsubscribe_mailing, null);
        idleFor(() -> activity.isFinishing() ? Boolean.TRUE : null);
        DomikResult result = DomikResult.Companion.fromBundle(Shadows.shadowOf(activity).getResultIntent().getExtras());
        PassportApi api = PassportApiFactory.create(activity);
        assertEquals("Pavel Orlov", api.getAccount(result.getMasterAccount().getUid()).getPrimaryDisplayName());
        assertTrue(api.getAccount(result.getMasterAccount().getUid()).isAuthorized());
    }

    @Test
    public void aLiteAccountSignsInOnceThePersonOpensTheMagicLinkSentToItsAddress() throws Exception {
        long uidValue = backend.server.addLiteAccount("lena@mail.example", "Lena");
        // The wizard waits on the message-sent step and stays open until the link is opened on the
        // server.
        DomikActivity activity = atTheMessageSentStep("lena@mail.example");
        assertFalse(activity.isFinishing());
        assertTrue(backend.server.openMagicLink("lena@mail.example"));
        assertSignedIn(activity, uidValue);
    }

    @Test
    public void theBackendGoneWhileTheMessageSentStepWaitsForTheLinkShowsTheNetworkErrorAndTheStepStays() throws Exception {
        backend.server.addLiteAccount("lena@mail.example", "Lena");
        DomikActivity activity = atTheMessageSentStep("lena@mail.example");

        // Closing the server while the step polls makes its next request fail; a toast shows the
        // network error, and the step stays with its browser button.
        backend.server.close();
        assertEquals(activity.getString(R.string.passport_error_network), idleFor(ShadowToast::getTextOfLatestToast));
        assertFalse(activity.isFinishing());
        assertNotNull(activity.findViewById(R.id.button_browser));
    }

    @Test
    public void anExpiredMagicLinkTakesThePersonBackToTheIdentifierScreenAndTheWizardStaysOpen() throws Exception {
        backend.server.addLiteAccount("lena@mail.example", "Lena");
        DomikActivity activity = atTheMessageSentStep("lena@mail.example");

        // the clock passes the link's expires_in (600 s) while the step polls
        idleFor(() -> {
            // Moving the clock inside the condition advances it on every pass of the wait, so a
            // later poll of the step finds the link expired; the wait ends when the browser button
            // is gone.
            ShadowSystemClock.advanceBy(Duration.ofSeconds(601));
            return activity.findViewById(R.id.button_browser) == null ? Boolean.TRUE : null;
        });
        assertFalse(activity.isFinishing());
        // The login field is back, so the wizard has returned to the identifier screen.
        assertNotNull(activity.findViewById(R.id.edit_login));
    }

    /** The wizard of a lite sign-in at the step that waits for the magic link sent to the address. */
    private DomikActivity atTheMessageSentStep(String address) throws Exception {
        // With the lite filter, an address on the identifier step leads to sending a magic link;
        // the browser button marks that step.
        DomikActivity activity = startWizard(liteProperties());
        enter(activity, R.id.edit_login, address);
        idleFor(() -> activity.findViewById(R.id.button_browser));
        return activity;
    }

    @Test
    public void theMessageSentStepOpensTheSheetOfTheMailAppsWhereATapOpensTheApp() throws Exception {
        long uidValue = backend.server.addLiteAccount("ira@mail.example", "Ira");
        // Each package gets an activity that answers mailto SENDTO and also appears in the
        // launcher, so the sheet can list both and open either one.
        ShadowPackageManager packages = Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        for (String app : new String[] {"mail.app.example", "other.mail.example"}) {
            ComponentName mailApp = new ComponentName(app, app + ".Inbox");
            packages.addActivityIfNotPresent(mailApp);
            IntentFilter mailto = new IntentFilter(Intent.ACTION_SENDTO);
            mailto.addDataScheme("mailto");
            packages.addIntentFilterForActivity(mailApp, mailto);
            IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
            launcher.addCategory(Intent.CATEGORY_LAUNCHER);
            packages.addIntentFilterForActivity(mailApp, launcher);
        }
        DomikActivity activity = startWizard(liteProperties());
        enter(activity, R.id.edit_login, "ira@mail.example");

        View next = idleFor(() -> {
            // next is taken only once the browser button exists, so the click lands on the
            // message-sent step's button, not on the identifier screen's.
            View button = activity.findViewById(R.id.button_browser) == null ? null : activity.findViewById(R.id.button_next);
            return button != null && button.getVisibility() == View.VISIBLE ? button : null;
        });
        next.performClick();
        // Robolectric records started intents without launching them, so the sheet is built here
        // from that intent.
        BottomSheetActivity host = activities.build(BottomSheetActivity.class,
                Shadows.shadowOf(activity).getNextStartedActivity()).setup().get();
        RecyclerView apps = idleFor(() -> {
            // The first fragment's root view is the list; the wait ends when its adapter has rows.
            RecyclerView list = (RecyclerView) host.getSupportFragmentManager().getFragments().get(0).getView();
            return list != null && list.getAdapter().getItemCount() > 0 ? list : null;
        });
        assertEquals(2, apps.getAdapter().getItemCount());
        // A fixed 480 by 800 measure and layout give the list a size, so it binds view holders
        // that can be found by position.
        apps.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        apps.layout(0, 0, 480, 800);
        // both rows show on the sheet: the second one is laid out and takes the tap
        apps.findViewHolderForAdapterPosition(1).itemView.performClick();
        idleFor(() -> host.isFinishing() ? Boolean.TRUE : null);
        // After the tap the sheet finishes and starts the chosen app, the second package.
        assertEquals("other.mail.example", Shadows.shadowOf(host).getNextStartedActivity().getComponent().getPackageName());
        // the link opened in that app ends the wizard's polling step
        assertTrue(backend.server.openMagicLink("ira@mail.example"));
        assertSignedIn(activity, uidValue);
    }

    @Test
    public void aTurboSignInOfAKnownAddressGoesStraightToItsPassword() throws Exception {
        long uidValue = backend.server.addAccount("kate.smirnova", "kate-pass", "Kate Smirnova");
        // Turbo parameters that carry a known login take the wizard past the identifier step
        // straight to the password field.
        DomikActivity activity = startWizard(LoginPropertiesFactory.createDefaultBuilder()
                .setTurboAuthParams(new TurboAuthParams("Kate", "Smirnova", "kate.smirnova", null)).build());

        enter(activity, R.id.edit_password, "kate-pass");
        assertSignedIn(activity, uidValue);
    }

    @Test
    public void whereSuperliteRegistrationIsOnAnAppOfLiteAccountsRegistersAnAddressFromThePhoneStep() throws Exception {
        PassportApiFactory.create(RuntimeEnvironment.getApplication())
                .overrideExperiments(Collections.singletonMap("turn_superlite_reg_on", "1"));
        // An app of lite accounts only: the phone step offers no portal sign-in, so it offers the lite one.
        DomikActivity activity = startWizard(LoginPropertiesFactory.createDefaultBuilder().setFilter(new AccountFilter.ClientSettingsBuilder()
                .setAccountType(AccountType.LITE).excludeType(AccountType.PORTAL).build()).build());
        // A phone number typed on the identifier step leads to the phone step, where the lite
        // option appears.
        enter(activity, R.id.edit_login, "+79004445566");
        View lite = idleFor(() -> {
            View button = activity.findViewById(R.id.button_lite_next);
            return button != null && button.getVisibility() == View.VISIBLE ? button : null;
        });
        // The lite path asks for an address; an unknown one is registered as a lite account,
        // checked by type on the device and by name on the server.
        lite.performClick();
        enter(activity, R.id.edit_login, "masha@mail.example");

        idleFor(() -> activity.isFinishing() ? Boolean.TRUE : null);
        DomikResult result = DomikResult.Companion.fromBundle(Shadows.shadowOf(activity).getResultIntent().getExtras());
        assertEquals(AccountType.LITE, PassportApiFactory.create(activity).getAccount(result.getMasterAccount().getUid()).getAccountType());
        assertTrue(backend.server.hasAccount("masha@mail.example"));
    }

    @Test
    public void whereTheAppAsksForAPhoneTheSignedInAccountBindsTheNumberConfirmedByItsSmsCode() throws Exception {
        long uidValue = backend.server.addAccount("olga.belova", "olga-pass", "Olga Belova");
        // The binding properties name the uid of the account being signed in.
        DomikActivity activity = startWizard(LoginPropertiesFactory.createDefaultBuilder().setBindPhoneProperties(
                new BindPhoneProperties.Builder().withUid(PassportUid.Companion.create(Environment.PRODUCTION, uidValue)).build()).build());
        enter(activity, R.id.edit_login, "olga.belova");
        enter(activity, R.id.edit_password, "olga-pass");

        // After the password, the wizard asks for a phone number to bind.
        enter(activity, R.id.edit_phone_number, "+79003332211");
        ConfirmationCodeInput code = idleFor(() -> activity.findViewById(R.id.input_phone_code));
        // Nothing is bound until the SMS code is confirmed; afterwards the server holds the number
        // without its plus sign.
        assertNull(backend.server.boundPhoneOf("olga.belova"));
        code.setCode(backend.server.smsCodeOf("+79003332211"));
        assertSignedIn(activity, uidValue);
        assertEquals("79003332211", backend.server.boundPhoneOf("olga.belova"));
    }

    /** An unknown phone number on the identifier step, again on the phone step: the confirmation step's code field. */
    private static ConfirmationCodeInput enterPhone(DomikActivity activity, String phoneNumber) throws Exception {
        // The same number goes in twice: first as an identifier, then on the phone step that an
        // unknown number leads to.
        enter(activity, R.id.edit_login, phoneNumber);
        enter(activity, R.id.edit_phone_number, phoneNumber);
        return idleFor(() -> activity.findViewById(R.id.input_phone_code));
    }

    /** The wizard as the router starts it (no accounts on the device), on the process component of the start. */
    private DomikActivity startWizard() {
        return startWizard(LoginPropertiesFactory.createDefaultBuilder().build());
    }

    /** The login properties of an app whose filter takes lite accounts. */
    private static LoginProperties liteProperties() {
        return LoginPropertiesFactory.createDefaultBuilder()
                .setFilter(new AccountFilter.ClientSettingsBuilder().setAccountType(AccountType.LITE).build()).build();
    }

    private DomikActivity startWizard(LoginProperties properties) {
        Application app = RuntimeEnvironment.getApplication();
        // The experiments are built from the process component's flag repository and holder, with
        // the theme of the properties; tests that override experiments do so before this runs.
        PassportProcessGlobalComponent component = PassportDi.getPassportProcessGlobalComponent();
        FrozenExperiments experiments = FrozenExperiments.Companion.createFrozenExperiments(
                component.getFlagRepository(), component.getExperimentsHolder(), component.getContextUtils(), app,
                properties.getTheme());
        // setup takes the activity through create, start and resume before the test touches its
        // views.
        Intent intent = DomikActivity.createIntent(app, properties, Collections.emptyList(), null, false, true, experiments);
        return activities.build(DomikActivity.class, intent).setup().get();
    }

    /** Types [text] into the field of [id] once its screen shows (a null text: only waits for the view), and presses "next". */
    private static void enter(DomikActivity activity, int id, String text) throws Exception {
        // idleFor runs the looper until the field exists and returns it.
        TextView field = idleFor(() -> activity.findViewById(id));
        if (text != null) field.setText(text);
        // The next button is looked up only after the field appears, so it belongs to the screen
        // now showing.
        activity.findViewById(R.id.button_next).performClick();
    }

    /** The wizard ends with the account of [uidValue], stored on the device. */
    private static void assertSignedIn(DomikActivity activity, long uidValue) throws Exception {
        idleFor(() -> activity.isFinishing() ? Boolean.TRUE : null);
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(activity).getResultCode());
        // The uid must match, and the stored account must be authorized, not merely present.
        DomikResult result = DomikResult.Companion.fromBundle(Shadows.shadowOf(activity).getResultIntent().getExtras());
        PassportUid uid = PassportUid.Companion.create(Environment.PRODUCTION, uidValue);
        assertEquals(uid, result.getMasterAccount().getUid());
        assertTrue(PassportApiFactory.create(activity).getAccount(uid).isAuthorized());
    }

    /** Runs the main looper until [condition] gives a value (20 s at most). */
}
