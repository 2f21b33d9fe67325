/*
 * Dagger factory that produces SsoAccountsSyncHelper instances from five injected providers. get
 * resolves the first four providers on every call and hands the results to createPresenter.
 * createPresenter builds an AccountLastActionDao over the database helper and passes it along with
 * the helper's accounts database. The announcer provider is forwarded unresolved, so no announcer
 * is created here.
 */
package unnamed;

import com.yandex.passport.common.Clock;
import com.yandex.passport.internal.core.accounts.AccountsRetriever;
import com.yandex.passport.internal.core.announcing.AccountsAnnouncer;
import com.yandex.passport.internal.database.AccountDatabaseHelper;
import com.yandex.passport.internal.database.AccountLastActionDao;
import com.yandex.passport.internal.sso.SsoContentProviderClient;
import com.yandex.passport.internal.sso.announcing.SsoAccountsSyncHelper;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ChatPresenterFactory implements Factory<SsoAccountsSyncHelper> {
    public final Provider<AccountsRetriever> provider1;
    public final Provider<AccountDatabaseHelper> provider2;
    public final Provider<SsoContentProviderClient> provider3;
    public final Provider<Clock> provider4;
    public final Provider<AccountsAnnouncer> provider5;

    public ChatPresenterFactory(Provider<AccountsRetriever> provider1, Provider<AccountDatabaseHelper> provider2, Provider<SsoContentProviderClient> provider3, Provider<Clock> provider4, Provider<AccountsAnnouncer> provider5) {
        this.provider1 = provider1;
        this.provider2 = provider2;
        this.provider3 = provider3;
        this.provider4 = provider4;
        this.provider5 = provider5;
    }

    /**
     * Equivalent to the constructor: it stores the providers as given and resolves none of them.
     */
    public static ChatPresenterFactory create(Provider<AccountsRetriever> provider1, Provider<AccountDatabaseHelper> provider2, Provider<SsoContentProviderClient> provider3, Provider<Clock> provider4, Provider<AccountsAnnouncer> provider5) {
        return new ChatPresenterFactory(provider1, provider2, provider3, provider4, provider5);
    }

    public static SsoAccountsSyncHelper createPresenter(AccountsRetriever accountsRetriever, AccountDatabaseHelper databaseHelper, SsoContentProviderClient ssoContentProviderClient, Clock clock, Provider<AccountsAnnouncer> accountsAnnouncer) {
        // The DAO receives method references rather than databases, so each database is fetched
        // from the helper when the DAO invokes the reference, not once here.
        return new SsoAccountsSyncHelper(accountsRetriever, databaseHelper.getAccountsDatabase(),
                new AccountLastActionDao(databaseHelper::getReadableDatabase, databaseHelper::getWritableDatabase),
                ssoContentProviderClient, clock, accountsAnnouncer);
    }

    @Override
    public SsoAccountsSyncHelper get() {
        // Each call resolves all providers and returns a new helper. Argument order must
        // match the helper's constructor.
        return createPresenter(this.provider1.get(), this.provider2.get(), this.provider3.get(), this.provider4.get(), this.provider5);
    }
}
