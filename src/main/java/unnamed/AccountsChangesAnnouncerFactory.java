/*
 * Supplies AccountsAnnouncer to the dependency graph from six providers. create or the constructor
 * stores them, get reads each one per call, and newInstance passes the six values to the
 * AccountsAnnouncer constructor.
 */
package unnamed;

import com.yandex.passport.internal.core.accounts.AccountsBackuper;
import com.yandex.passport.internal.core.announcing.AccountsAnnouncer;
import com.yandex.passport.internal.core.announcing.AnnouncingHelper;
import com.yandex.passport.internal.helper.AccountLastActionHelper;
import com.yandex.passport.internal.push.PushSubscriptionScheduler;
import com.yandex.passport.internal.sso.announcing.SsoAnnouncer;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Provider of the announcer of account changes (to this application, the broadcast listeners and the other account-sharing applications); each get() builds a new one.
 */
public final class AccountsChangesAnnouncerFactory implements Factory<AccountsAnnouncer> {
    /**
     * The fields are public and final, so other code can read these providers but cannot replace
     * them.
     */
    public final Provider<AnnouncingHelper> announcingHelperProvider;
    public final Provider<AccountsBackuper> accountsBackuperProvider;
    public final Provider<PushSubscriptionScheduler> pushSubscriptionSchedulerProvider;
    /**
     * Its values are AccountsChangesSelfAnnouncer instances, whose broadcasts are limited to this
     * application's package.
     */
    public final Provider<AccountsChangesSelfAnnouncer> accountsChangesSelfAnnouncerProvider;
    public final Provider<SsoAnnouncer> ssoAnnouncerProvider;
    public final Provider<AccountLastActionHelper> accountLastActionHelperProvider;

    /**
     * Only stores the providers, so nothing is resolved until get.
     */
    public AccountsChangesAnnouncerFactory(Provider<AnnouncingHelper> announcingHelperProvider, Provider<AccountsBackuper> accountsBackuperProvider, Provider<PushSubscriptionScheduler> pushSubscriptionSchedulerProvider, Provider<AccountsChangesSelfAnnouncer> accountsChangesSelfAnnouncerProvider, Provider<SsoAnnouncer> ssoAnnouncerProvider, Provider<AccountLastActionHelper> accountLastActionHelperProvider) {
        this.announcingHelperProvider = announcingHelperProvider;
        this.accountsBackuperProvider = accountsBackuperProvider;
        this.pushSubscriptionSchedulerProvider = pushSubscriptionSchedulerProvider;
        this.accountsChangesSelfAnnouncerProvider = accountsChangesSelfAnnouncerProvider;
        this.ssoAnnouncerProvider = ssoAnnouncerProvider;
        this.accountLastActionHelperProvider = accountLastActionHelperProvider;
    }

    public static AccountsChangesAnnouncerFactory create(Provider<AnnouncingHelper> announcingHelperProvider, Provider<AccountsBackuper> accountsBackuperProvider, Provider<PushSubscriptionScheduler> pushSubscriptionSchedulerProvider, Provider<AccountsChangesSelfAnnouncer> accountsChangesSelfAnnouncerProvider, Provider<SsoAnnouncer> ssoAnnouncerProvider, Provider<AccountLastActionHelper> accountLastActionHelperProvider) {
        return new AccountsChangesAnnouncerFactory(announcingHelperProvider, accountsBackuperProvider, pushSubscriptionSchedulerProvider, accountsChangesSelfAnnouncerProvider, ssoAnnouncerProvider, accountLastActionHelperProvider);
    }

    /**
     * The argument order must match the AccountsAnnouncer constructor. The announcing helper,
     * backuper, push scheduler, self-announcer, SSO announcer and last-action helper are passed in
     * as received.
     */
    public static AccountsAnnouncer newInstance(AnnouncingHelper announcingHelper, AccountsBackuper accountsBackuper, PushSubscriptionScheduler pushSubscriptionScheduler, AccountsChangesSelfAnnouncer accountsChangesSelfAnnouncer, SsoAnnouncer ssoAnnouncer, AccountLastActionHelper accountLastActionHelper) {
        return new AccountsAnnouncer(announcingHelper, accountsBackuper, pushSubscriptionScheduler, accountsChangesSelfAnnouncer, ssoAnnouncer, accountLastActionHelper);
    }

    @Override
    public AccountsAnnouncer get() {
        // Reads all six providers on every call, in argument order, and returns a new announcer.
        // Separate announcers share dependencies only as far as those providers do.
        // AccountsUpdaterFactory passes a Provider of AccountsAnnouncer on to the module without
        // reading it, so the module's code decides when this get runs.
        return newInstance(this.announcingHelperProvider.get(), this.accountsBackuperProvider.get(), this.pushSubscriptionSchedulerProvider.get(), this.accountsChangesSelfAnnouncerProvider.get(), this.ssoAnnouncerProvider.get(), this.accountLastActionHelperProvider.get());
    }
}
