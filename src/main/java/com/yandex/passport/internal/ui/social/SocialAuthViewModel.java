/*
 * Runs the native mail-and-password login and publishes its outcome to the UI.
 * loginNativeMailPassword reports the method, raises the progress flag and starts a task that
 * calls the LoginController. The task's result or error comes back on the main thread to
 * onAccountLoaded or onError. Each of these lowers the progress flag again, so progress is shown
 * only while a login is running.
 */
package com.yandex.passport.internal.ui.social;

import com.yandex.passport.api.PassportSocialConfiguration;
import com.yandex.passport.internal.Environment;
import com.yandex.passport.internal.SocialConfiguration;
import com.yandex.passport.internal.account.LoginController;
import com.yandex.passport.internal.account.MasterAccount;
import com.yandex.passport.internal.analytics.AnalyticsFromValue;
import com.yandex.passport.internal.analytics.AuthAnalyticsReporter;
import com.yandex.passport.internal.ui.AuthErrorMapper;
import com.yandex.passport.internal.ui.base.BaseViewModel;
import com.yandex.passport.internal.ui.util.MainThreadLiveData;
import com.yandex.passport.legacy.tasks.Task;

public class SocialAuthViewModel extends BaseViewModel {
    /**
     * Starts empty and, within this class, is written only by onAccountLoaded.
     */
    public final MainThreadLiveData<MasterAccount> accountLiveData = MainThreadLiveData.empty();
    public final AuthErrorMapper errorMapper = new AuthErrorMapper();
    public final Environment environment;
    public final LoginController accountFetcher;
    public final AuthAnalyticsReporter analyticsTracker;

    public SocialAuthViewModel(
            Environment environment,
            LoginController accountFetcher,
            AuthAnalyticsReporter analyticsReporter
    ) {
        this.environment = environment;
        this.accountFetcher = accountFetcher;
        this.analyticsTracker = analyticsReporter;
    }

    public MainThreadLiveData<MasterAccount> getAccountLiveData() {
        return accountLiveData;
    }

    /**
     * The subscription is handed to addCanceller so it can be cancelled together with the view
     * model's other work. Because of toMainThread, the account or the throwable is delivered on
     * the main thread.
     */
    public void loginNativeMailPassword(String login, String password) {
        // The configuration is fixed to MAILISH_RAMBLER and takes nothing from the caller; only
        // the login and password vary between calls.
        final SocialConfiguration socialConfiguration =
                SocialConfiguration.Companion.create(PassportSocialConfiguration.MAILISH_RAMBLER, null);
        analyticsTracker.reportSocialAuthMethod(socialConfiguration, false, "native_mail_password");
        getProgressLiveData().postValue(Boolean.TRUE);
        //noinspection Convert2MethodRef
        addCanceller(Task
                .fromCallable(() -> fetchAccount(login, password, socialConfiguration))
                .toMainThread()
                .subscribe(account -> onAccountLoaded(account),
                           throwable -> onError(throwable)));
    }

    /**
     * Passes the environment given to the view model, and tags the request with
     * NATIVE_MAIL_PASSWORD so it is attributed to this path.
     */
    private MasterAccount fetchAccount(String login, String password, SocialConfiguration socialConfiguration) {
        return accountFetcher.authorizeByMailPassword(environment, login, password, socialConfiguration.toProvider(),
                AnalyticsFromValue.NATIVE_MAIL_PASSWORD);
    }

    /**
     * Maps the throwable through AuthErrorMapper before posting it, then clears progress so the UI
     * does not stay in a loading state.
     */
    public final void onError(Throwable error) {
        getErrorLiveData().postValue(errorMapper.map(error));
        getProgressLiveData().postValue(Boolean.FALSE);
    }

    private void onAccountLoaded(MasterAccount account) {
        accountLiveData.postValue(account);
        getProgressLiveData().postValue(Boolean.FALSE);
    }
}
