package unnamed;

import com.yandex.passport.common.coroutine.CoroutineScopes;
import com.yandex.passport.internal.account.MasterAccountHolder;
import com.yandex.passport.internal.analytics.AuthAnalyticsReporter2;
import com.yandex.passport.internal.core.accounts.ImmediateAccountProvider;
import com.yandex.passport.internal.usecase.SetCurrentAccountUseCase;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Provider for SetCurrentAccountUseCase. Each get() builds a new instance from what the providers give at that moment.
 */
public final class SetCurrentAccountUseCase_Factory implements Factory<SetCurrentAccountUseCase> {
    private final Provider<CoroutineScopes> coroutineDispatchersProvider;
    private final Provider<ImmediateAccountProvider> accountsRetrieverProvider;
    private final Provider<MasterAccountHolder> currentAccountManagerProvider;
    private final Provider<AuthAnalyticsReporter2> eventReporterProvider;

    public SetCurrentAccountUseCase_Factory(Provider<CoroutineScopes> coroutineDispatchersProvider, Provider<ImmediateAccountProvider> accountsRetrieverProvider, Provider<MasterAccountHolder> currentAccountManagerProvider, Provider<AuthAnalyticsReporter2> eventReporterProvider) {
        this.coroutineDispatchersProvider = coroutineDispatchersProvider;
        this.accountsRetrieverProvider = accountsRetrieverProvider;
        this.currentAccountManagerProvider = currentAccountManagerProvider;
        this.eventReporterProvider = eventReporterProvider;
    }

    public static SetCurrentAccountUseCase_Factory create(Provider<CoroutineScopes> coroutineDispatchersProvider, Provider<ImmediateAccountProvider> accountsRetrieverProvider, Provider<MasterAccountHolder> currentAccountManagerProvider, Provider<AuthAnalyticsReporter2> eventReporterProvider) {
        return new SetCurrentAccountUseCase_Factory(coroutineDispatchersProvider, accountsRetrieverProvider, currentAccountManagerProvider, eventReporterProvider);
    }

    public static SetCurrentAccountUseCase newInstance(CoroutineScopes coroutineDispatchers, ImmediateAccountProvider accountsRetriever, MasterAccountHolder currentAccountManager, AuthAnalyticsReporter2 eventReporter) {
        return new SetCurrentAccountUseCase(coroutineDispatchers, accountsRetriever, currentAccountManager, eventReporter);
    }

    @Override
    public SetCurrentAccountUseCase get() {
        return newInstance(coroutineDispatchersProvider.get(), accountsRetrieverProvider.get(), currentAccountManagerProvider.get(), eventReporterProvider.get());
    }
}
