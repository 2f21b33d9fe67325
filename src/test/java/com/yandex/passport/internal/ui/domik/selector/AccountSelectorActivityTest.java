/*
 * Robolectric tests for the account chooser and for the wizard it hands off to, run against the
 * backend rule. Screens are reached the way the app reaches them. A router intent is built into
 * RouterActivity, the intent it starts for a result is read from its shadow, and that intent is
 * built into the next activity. Results do not flow between built activities by themselves. The
 * wizard's result code and intent are passed to the chooser with receiveResult, and results are
 * read back as a DomikResult bundle. The lite-account tests share chooseTheLiteAccount, which also
 * records lenaToken before the choice is made.
 */
package com.yandex.passport.internal.ui.domik.selector;

import static unnamed.Looping.idleFor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.yandex.passport.R;
import com.yandex.passport.api.AccountType;
import com.yandex.passport.internal.Environment;
import com.yandex.passport.internal.LoginPropertiesFactory;
import com.yandex.passport.internal.properties.BindPhoneProperties;
import com.yandex.passport.internal.ui.domik.social.phone.SocialRegPhoneFragment;
import com.yandex.passport.internal.widget.ConfirmationCodeInput;
import com.yandex.passport.api.PassportApi;
import com.yandex.passport.api.PassportApiFactory;
import com.yandex.passport.internal.core.announcing.AccountAnnouncement;
import com.yandex.passport.internal.entities.ClientToken;
import com.yandex.passport.internal.entities.PassportUid;
import com.yandex.passport.internal.entities.AccountFilter;
import com.yandex.passport.internal.ui.domik.DomikActivity;
import com.yandex.passport.internal.ui.domik.DomikResult;
import com.yandex.passport.internal.ui.router.RouterActivity;
import com.yandex.passport.internal.account.MasterAccount;
import com.yandex.passport.internal.di.PassportDi;
import com.yandex.passport.internal.di.component.PassportProcessGlobalComponent;
import com.yandex.passport.internal.properties.PassportProperties;
import java.util.Collections;
import example.passport.PassportBackendRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import unnamed.Looping;
import unnamed.BuiltActivities;

/**
 * P5: the account chooser as the router (the API's login intent) opens it when accounts are stored, on the process
 * component of the program's start: it lists both accounts, and a tap on one gets that account's client token
 * from the sign-in stand-in and returns it.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountSelectorActivityTest {
    @Rule(order = 0)
    public final PassportBackendRule backend = new PassportBackendRule();
    /** The screens the test opens: ended before the backend stand-in stops. */
    @Rule(order = 1)
    public final BuiltActivities activities = new BuiltActivities();

    @Test
    public void listsTheStoredAccountsAndATapReturnsTheChosenOne() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        backend.signIn("anna", "pass-a", "Anna");
        PassportUid boris = backend.signIn("boris", "pass-b", "Boris");
        PassportApi api = PassportApiFactory.create(app);

        AccountSelectorActivity activity = openFromTheRouter();

        // On each poll the list is measured and laid out by hand so it binds rows. The lambda
        // gives null until the sheet exists and holds exactly two rows, one per stored account.
        RecyclerView recycler = idleFor(() -> {
            View root = chooserOf(activity);
            if (root == null) {
                return null;
            }
            RecyclerView list = root.findViewById(R.id.recycler);
            // Width is exactly 1080; height may grow to its content but no further than 1920.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
            // Laid out at its measured height, so the list can create the child views counted
            // below.
            list.layout(0, 0, 1080, list.getMeasuredHeight());
            return list.getChildCount() == 2 ? list : null;
        });
        View borisRow = null;
        StringBuilder shown = new StringBuilder();
        // Records every row's display name with a trailing semicolon, for example first;second;
        // for two rows. It also keeps the matching row so it can be tapped.
        for (int i = 0; i < recycler.getChildCount(); i++) {
            View row = recycler.getChildAt(i);
            String name = ((TextView) row.findViewById(R.id.text_primary_display_name)).getText().toString();
            shown.append(name).append(';');
            if (name.equals("boris")) {
                borisRow = row;
            }
        }
        // The message carries the names seen, so a failure shows what the list held.
        assertTrue("rows: " + shown, shown.toString().contains("anna;") && borisRow != null);

        borisRow.performClick();
        // The tap fetches the chosen account's client token first; the chooser finishes only after
        // that.
        idleFor(() -> activity.isFinishing() ? Boolean.TRUE : null);

        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(activity).getResultCode());
        DomikResult result = DomikResult.Companion.fromBundle(Shadows.shadowOf(activity).getResultIntent().getExtras());
        assertEquals(boris, result.getMasterAccount().getUid());
        assertNotNull(result.getClientToken());
    }

    @Test
    public void anotherAccountAddedFromTheChooserSignsInThroughTheWizardsOwnAccountList() throws Exception {
        backend.signIn("anna", "pass-a", "Anna");
        // The account is added at the server only, not on the device. The chooser therefore lists
        // one account, and this one must sign in with its login and password.
        long boris = backend.server.addAccount("boris", "pass-b", "Boris");
        AccountSelectorActivity activity = openFromTheRouter();
        // With one stored account the chooser shows the single-mode button, and the tap starts the
        // wizard for a result.
        idleFor(() -> chooserOf(activity)).findViewById(R.id.button_other_account_single_mode).performClick();
        // Robolectric records the started intent but does not launch it, so the test builds the
        // wizard from that intent.
        Intent wizardIntent = Shadows.shadowOf(activity).getNextStartedActivityForResult().intent;
        DomikActivity wizard = activities.build(DomikActivity.class, wizardIntent).setup().get();

        // The wizard, given the stored accounts, lists them first (its own chooser); "other account" leads to the login.
        idleFor(() -> wizard.<View>findViewById(R.id.button_other_account_multiple_mode)).performClick();
        ((TextView) idleFor(() -> wizard.<TextView>findViewById(R.id.edit_login))).setText("boris");
        // The first next submits the login; the second next, below, submits the password on the
        // following step.
        wizard.findViewById(R.id.button_next).performClick();
        ((TextView) idleFor(() -> wizard.<TextView>findViewById(R.id.edit_password))).setText("pass-b");
        wizard.findViewById(R.id.button_next).performClick();
        idleFor(() -> wizard.isFinishing() ? Boolean.TRUE : null);
        // Delivers the wizard's outcome to the chooser as its activity result, which is what lets
        // the chooser finish with it.
        Shadows.shadowOf(activity).receiveResult(wizardIntent, Shadows.shadowOf(wizard).getResultCode(),
                Shadows.shadowOf(wizard).getResultIntent());

        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(activity).getResultCode());
        DomikResult result = DomikResult.Companion.fromBundle(Shadows.shadowOf(activity).getResultIntent().getExtras());
        // server.addAccount returned the raw uid value, so it is compared with the uid's value.
        assertEquals(boris, result.getMasterAccount().getUid().getValue());
        // Both accounts are now stored: the earlier one and the one just signed in.
        assertEquals(2, PassportApiFactory.create(activity).getAccounts(new AccountFilter.ClientSettingsBuilder().build()).size());
    }

    @Test
    public void aLiteAccountChosenInAnAppOfFullAccountsCompletesItsRegistrationFirst() throws Exception {
        DomikActivity wizard = chooseTheLiteAccount();
        // The default registration message shows that the wizard opened on completing the lite
        // account.
        assertEquals(wizard.getString(R.string.passport_social_reg_default_message),
                ((TextView) idleFor(() -> wizard.findViewById(R.id.text_message))).getText().toString());
        enter(wizard, R.id.edit_phone_number, "+79005556677");
        ((ConfirmationCodeInput) idleFor(() -> wizard.findViewById(R.id.input_phone_code))).setCode(backend.server.smsCodeOf("+79005556677"));
        enter(wizard, R.id.edit_login, "lena.orlova");
        enter(wizard, R.id.edit_password, "lena-pass-1");

        PassportApi api = PassportApiFactory.create(wizard);
        PassportUid lena = resultOf(wizard);
        // Completion turns the lite account into a full one.
        assertEquals(AccountType.PORTAL, api.getAccount(lena).getAccountType());
        // The backend now issues a master token for the new login and password.
        assertNotNull(backend.server.issueMasterToken("lena.orlova", "lena-pass-1"));
        // Its new login renames the stored account: its client token stays, and no one is told it was removed.
        assertEquals(lenaToken, api.getToken(lena, null));
        // Checks every broadcast the app sent; none may announce an account removal.
        for (Intent sent : Shadows.shadowOf(wizard.getApplication()).getBroadcastIntents()) {
            assertFalse(AccountAnnouncement.ACTION_ACCOUNT_REMOVED.equals(sent.getAction()));
        }
    }

    @Test
    public void theCompletionsSkipEndsWithTheAccountAsItIs() throws Exception {
        DomikActivity wizard = chooseTheLiteAccount();
        // The skip item is fed straight to the phone step's onOptionsItemSelected, so no menu has
        // to be shown.
        Fragment phoneStep = idleFor(() -> wizard.getSupportFragmentManager().findFragmentByTag(SocialRegPhoneFragment.TAG));
        phoneStep.onOptionsItemSelected(new RoboMenuItem(R.id.action_skip));

        // Skipping leaves the account's type as LITE.
        assertEquals(AccountType.LITE, PassportApiFactory.create(wizard).getAccount(resultOf(wizard)).getAccountType());
    }

    @Test
    public void bindingAPhoneToAStoredAccountListsItAtOnceAndAsksForTheNumberOnceItIsPicked() throws Exception {
        PassportUid anna = backend.signIn("anna", "pass-a", "Anna");
        Application app = RuntimeEnvironment.getApplication();
        // The login intent carries bind-phone properties for the stored account, and the router
        // starts the wizard directly with them.
        DomikActivity wizard = activities.build(DomikActivity.class, startedByTheRouter(PassportApiFactory.create(app)
                .createLoginIntent(app, LoginPropertiesFactory.createDefaultBuilder().setBindPhoneProperties(
                        new BindPhoneProperties.Builder().withUid(anna).build()).build()))).setup().get();

        // The row at index 0 of the wizard's list is tapped; only one account is stored.
        Looping.row(idleFor(() -> wizard.<RecyclerView>findViewById(R.id.recycler)), 0).performClick();
        enter(wizard, R.id.edit_phone_number, "+79001112233");
        ((ConfirmationCodeInput) idleFor(() -> wizard.findViewById(R.id.input_phone_code))).setCode(backend.server.smsCodeOf("+79001112233"));
        assertEquals(anna, resultOf(wizard));
        // The backend keeps the bound number without its leading plus sign.
        assertEquals("79001112233", backend.server.boundPhoneOf("anna"));
    }

    @Test
    public void aTapOnAnAccountWithoutClientCredentialsShowsAnErrorInsteadOfFailing() {
        PassportUid anna = backend.signIn("anna", "pass-a", "Anna");
        // The view model is built by hand on the process-wide component, without an activity.
        PassportProcessGlobalComponent component = PassportDi.getPassportProcessGlobalComponent();
        MasterAccount account = component.getAccountsRetriever().getAccounts().findByUid(anna);
        // Empty maps and nulls give properties with no client credentials, the case the test
        // names.
        AccountSelectorViewModel model = new AccountSelectorViewModel(
                new PassportProperties(Collections.emptyMap(), null, null, null, Collections.emptyMap(), null, null),
                LoginPropertiesFactory.createDefaultBuilder().build(), component.getAccountsRetriever(),
                component.getAccountsUpdater(), component.getClientTokenGettingInteractor(), component.getEventReporter());

        model.relogin(account);

        // A posted event, not a thrown exception, reports the failure; hasActiveInteractions false
        // shows that the progress ended.
        assertNotNull(model.getEvents().getValue());
        assertFalse(model.getHasActiveInteractions().getValue());
    }

    /** The client token the lite account had before it was chosen. */
    private ClientToken lenaToken;

    /**
     * A lite account and a full one stored; the app's login properties take full accounts only. The chooser lists the
     * lite one too; a tap on it opens the wizard for it (returned to the chooser), which does not end at once.
     */
    private DomikActivity chooseTheLiteAccount() throws Exception {
        // The lite account is created at the server and stored through the API with a master token
        // the backend issues for it.
        backend.signIn("anna", "pass-a", "Anna");
        backend.server.addLiteAccount("lena@mail.example", "Lena Orlova");
        PassportApi api = PassportApiFactory.create(RuntimeEnvironment.getApplication());
        // The account's client token is taken before it is chosen, so it can later be compared
        // after the rename.
        lenaToken = api.getToken(api.addAccount(Environment.PRODUCTION, backend.server.issueMasterToken("lena@mail.example")).getUid(), null);
        AccountSelectorActivity activity = openFromTheRouter();
        // Same measure-and-layout poll as the first test; the lambda gives null until two rows
        // exist.
        RecyclerView recycler = idleFor(() -> {
            RecyclerView list = chooserOf(activity) == null ? null : chooserOf(activity).findViewById(R.id.recycler);
            if (list == null) return null;
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
            list.layout(0, 0, 1080, list.getMeasuredHeight());
            return list.getChildCount() == 2 ? list : null;
        });
        // Taps the second row, which this setup expects to be the lite account.
        recycler.getChildAt(1).performClick();
        // The wizard may start only after more looper work, so its intent is polled for.
        Intent wizardIntent = idleFor(() -> {
            ShadowActivity.IntentForResult started = Shadows.shadowOf(activity).getNextStartedActivityForResult();
            return started == null ? null : started.intent;
        });
        DomikActivity wizard = activities.build(DomikActivity.class, wizardIntent).setup().get();
        // Waits for the phone step of registration. The wizard must still be open at that point
        // rather than ending with the lite account.
        idleFor(() -> wizard.getSupportFragmentManager().findFragmentByTag(SocialRegPhoneFragment.TAG));
        assertFalse(wizard.isFinishing());
        return wizard;
    }

    /**
     * Waits for the field, types the text, and presses next, which advances one wizard step.
     */
    private static void enter(DomikActivity wizard, int id, String text) {
        ((TextView) idleFor(() -> wizard.findViewById(id))).setText(text);
        wizard.findViewById(R.id.button_next).performClick();
    }

    /** The account the wizard ends with. */
    private static PassportUid resultOf(DomikActivity wizard) {
        // Waits until the wizard finishes, requires RESULT_OK, and reads the account uid from the
        // DomikResult in its extras.
        idleFor(() -> wizard.isFinishing() ? Boolean.TRUE : null);
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(wizard).getResultCode());
        return DomikResult.Companion.fromBundle(Shadows.shadowOf(wizard).getResultIntent().getExtras()).getMasterAccount().getUid();
    }

    /** The chooser as the router (the API's login intent) opens it when accounts are stored. */
    private AccountSelectorActivity openFromTheRouter() throws Exception {
        // A router intent with null properties; the assertion checks that the router picked the
        // chooser.
        Intent intent = startedByTheRouter(RouterActivity.Companion.createIntent(RuntimeEnvironment.getApplication(), null));
        assertEquals(AccountSelectorActivity.class.getName(), intent.getComponent().getClassName());
        return activities.build(AccountSelectorActivity.class, intent).setup().get();
    }

    /** The screen the router opened with [routerIntent] starts. */
    private Intent startedByTheRouter(Intent routerIntent) {
        // The router's started intent is polled, because it appears only after the looper runs.
        RouterActivity router = activities.build(RouterActivity.class, routerIntent).setup().get();
        return idleFor(() -> {
            ShadowActivity.IntentForResult started = Shadows.shadowOf(router).getNextStartedActivityForResult();
            return started == null ? null : started.intent;
        });
    }

    /** The chooser sheet's view, once it shows. */
    private static View chooserOf(AccountSelectorActivity activity) {
        // The fragment is absent until it is added, and its view is null until created. Either way
        // the method gives null, which the callers' polls wait past.
        DialogFragment chooser = (DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(AccountSelectorFragment.CLASS_NAME);
        return chooser == null ? null : chooser.getView();
    }
}
