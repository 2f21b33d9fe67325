/*
 * Sits in front of the login activity to let the user pick an account. It reads login properties,
 * accounts and frozen experiments from the intent extras and themes itself from them. On first
 * creation it either opens the chooser or, with no accounts, launches the login activity directly.
 * As the chooser's listener, each callback ends by launching the login activity or finishing with
 * a result. The login activity's result is passed through, while a cancel returns to the chooser
 * if it is still attached. The nested contract lets callers launch this activity and read back a
 * DomikResult.
 */
package com.yandex.passport.internal.ui.domik.selector;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.yandex.passport.R;
import com.yandex.passport.internal.account.MasterAccount;
import com.yandex.passport.internal.analytics.DomikStatefulReporter;
import com.yandex.passport.internal.analytics.LifecycleObserverEventReporter;
import com.yandex.passport.internal.di.PassportDi;
import com.yandex.passport.internal.di.component.PassportProcessGlobalComponent;
import com.yandex.passport.internal.flags.FlagResolverChain;
import com.yandex.passport.internal.flags.experiments.FrozenExperiments;
import com.yandex.passport.internal.properties.LoginProperties;
import com.yandex.passport.internal.ui.BaseActivity;
import com.yandex.passport.internal.ui.domik.DomikActivity;
import com.yandex.passport.internal.ui.domik.DomikLayoutConfig;
import com.yandex.passport.internal.ui.domik.DomikResult;
import com.yandex.passport.internal.ui.domik.social.SocialLoginHelper;
import com.yandex.passport.legacy.NonNullChecks;

import java.util.List;

public class AccountSelectorActivity extends BaseActivity implements AccountSelectorListener {
    /**
     * Key of the reporter's state bundle, written in onSaveInstanceState and read back on
     * recreation.
     */
    private static final String REPORTER_SESSION_HASH = "reporter_session_hash";
    public DomikStatefulReporter statefulReporter;

    /**
     * Set from the intent in onCreate; onAccountSelected replaces it with a copy that has the
     * chosen uid selected.
     */
    public LoginProperties loginProperties;
    public List<MasterAccount> accounts;
    public FlagResolverChain flagRepository;
    public FrozenExperiments experimentFlags;

    @SuppressLint("UnsafeOptInUsageError")
    public static Intent createIntent(@NonNull Context context, @NonNull LoginProperties loginProperties,
                                      List<MasterAccount> accounts,
                                      FrozenExperiments experimentFlags) {
        Intent intent = new Intent(context, AccountSelectorActivity.class);
        // Three bundles are merged into one extras bundle, and onCreate reads all three back from
        // the same extras.
        intent.putExtras(loginProperties.toBundle());
        intent.putExtras(MasterAccount.MasterAccountBundles.INSTANCE.wrapMasterAccounts(accounts));
        intent.putExtras(experimentFlags.toBundle());
        return intent;
    }

    @SuppressLint("UnsafeOptInUsageError")
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        // Extras are read and the theme is set before super.onCreate and setContentView, so the
        // layout is inflated with that theme. An intent without extras fails the null check here.
        loginProperties = LoginProperties.Companion.fromBundle(NonNullChecks.checkNotNull(getIntent().getExtras()));
        MasterAccount.MasterAccountBundles accountBundles = MasterAccount.MasterAccountBundles.INSTANCE;
        accounts = accountBundles.extractMasterAccounts(getIntent().getExtras());
        experimentFlags = FrozenExperiments.readFromBundle(getIntent().getExtras());

        setTheme(new DomikLayoutConfig(experimentFlags).getThemedLayoutResource(loginProperties.getTheme(), this));

        PassportProcessGlobalComponent globalComponent = PassportDi.getPassportProcessGlobalComponent();
        statefulReporter = globalComponent.getStatefulReporter();
        flagRepository = globalComponent.getFlagRepository();

        super.onCreate(savedInstanceState);

        setContentView(R.layout.passport_activity_account_selector);

        // Only on first creation does this launch anything; on recreation only the reporter state
        // is read back.
        if (savedInstanceState == null) {

            // With an empty list there is nothing to choose, so the login activity starts with no
            // account.
            if (accounts.isEmpty()) {
                startDomik(null, false);
            } else {
                showChooser(accounts);
            }

        } else {
            Bundle reporterState = savedInstanceState.getBundle(REPORTER_SESSION_HASH);
            statefulReporter.restoreState(reporterState);
        }

        getLifecycle().addObserver(new LifecycleObserverEventReporter(
                globalComponent.getAnalyticsTrackerWrapper(),
                loginProperties.getAnalyticsParams(),
                experimentFlags));

    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // The reporter state is stored beside the activity's own state and read back in onCreate.
        outState.putBundle(REPORTER_SESSION_HASH, statefulReporter.saveState());
    }

    public final void showChooser(List<MasterAccount> accounts) {
        // Looking up the tag first keeps a second chooser from being shown on top of an existing
        // one.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(AccountSelectorFragment.CLASS_NAME);
        if (fragment == null) {
            AccountSelectorFragment.newInstance(loginProperties, accounts, experimentFlags)
                    .show(getSupportFragmentManager(), AccountSelectorFragment.CLASS_NAME);
        }
    }

    public final void startDomik(@Nullable MasterAccount masterAccount, boolean fromLogout) {
        // Always passes the current loginProperties and the full account list. Request code 1 is
        // the only one this activity uses, and onActivityResult does not check it.
        startActivityForResult(
                DomikActivity.createIntent(this, loginProperties,
                                           accounts, masterAccount, fromLogout, false, experimentFlags),
                1);

        overridePendingTransition(R.anim.passport_slide_right_in, R.anim.passport_slide_right_out);
    }

    public final void finishWithResult(@NonNull DomikResult domikResult) {
        Intent data = new Intent();
        data.putExtras(DomikResult.Companion.toBundle(domikResult));
        // RESULT_OK plus the DomikResult bundle is exactly what
        // AccountSelectorContract.parseResult expects.
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onAddAccount(List<MasterAccount> accounts) {
        // The list argument is ignored; the login activity gets the activity's own account list.
        startDomik(null, false);
    }

    @SuppressLint("UnsafeOptInUsageError")
    @Override
    public void onAccountSelected(List<MasterAccount> accounts, MasterAccount masterAccount) {
        // Selecting a uid here makes every later onLoginResult relaunch the login activity instead
        // of finishing.
        loginProperties = new LoginProperties.Builder(loginProperties)
                .selectAccount(masterAccount.getUid())
                .build();

        startDomik(masterAccount, true);
    }

    @SuppressLint("UnsafeOptInUsageError")
    @Override
    public void onLoginResult(DomikResult result) {
        // Finishes only when no uid is selected and social auth is not needed for this account.
        // For example, after onAccountSelected the uid is set, so the else branch relaunches the
        // login activity with the result's account.
        if (loginProperties.getSelectedUid() == null && !SocialLoginHelper.INSTANCE.shouldShowSocialAuth(loginProperties, flagRepository, result.getMasterAccount())) {
            finishWithResult(result);
        } else {
            startDomik(result.getMasterAccount(), false);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // If the chooser is still attached, a cancel keeps this activity open so the user can pick
        // again. Without the chooser it finishes without setting a result.
        if (resultCode == RESULT_CANCELED) {
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(AccountSelectorFragment.CLASS_NAME);
            if (fragment == null) {
                finish();
            }

            return;
        }

        // Any other code, including RESULT_OK, is forwarded with the same data.
        setResult(resultCode, data);
        finish();
    }

    @Override
    public void onChooserDismissed() {
        Fragment fragment = getSupportFragmentManager()
                .findFragmentByTag(AccountSelectorFragment.CLASS_NAME);
        // Removing the chooser first means that if the login activity is later cancelled,
        // onActivityResult finds no chooser and finishes.
        if (fragment != null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .remove(fragment)
                    .commit();
        }

        startDomik(null, false);
    }

    /**
     * Input of AccountSelectorContract, carrying the three values createIntent puts into the
     * intent.
     */
    static public class AccountSelectorArgs {
        public final LoginProperties properties;
        public final List<MasterAccount> accounts;
        public final FrozenExperiments experimentFlags;

        public AccountSelectorArgs(
                LoginProperties properties,
                List<MasterAccount> accounts,
                FrozenExperiments experimentFlags) {
            this.properties = properties;
            this.accounts = accounts;
            this.experimentFlags = experimentFlags;
        }
    }

    /**
     * Result contract. createIntent builds the launch intent and parseResult turns the activity result into a
     * DomikResult.
     */
    public static class AccountSelectorContract extends androidx.activity.result.contract.ActivityResultContract<AccountSelectorArgs, DomikResult> {

        @NonNull
        @Override
        public Intent createIntent(@NonNull Context context, @NonNull AccountSelectorArgs args) {
            return AccountSelectorActivity.createIntent(
                    context,
                    args.properties,
                    args.accounts,
                    args.experimentFlags
            );
        }

        @Override
        public DomikResult parseResult(int resultCode, @Nullable Intent intent) {
            if (resultCode == Activity.RESULT_OK) {
                Bundle resultBundle = intent != null ? intent.getExtras() : null;
                if (resultBundle != null) {
                    return DomikResult.Companion.fromBundle(resultBundle);
                } else {
                    throw new IllegalStateException("return result is missing");
                }
            }
            return null;
        }
    }
}
