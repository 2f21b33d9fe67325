package com.yandex.passport.internal.di.module;

import android.content.Context;
import com.yandex.passport.common.analytics.AnalyticsHelper;
import com.yandex.passport.internal.core.accounts.AccountsRepository;
import com.yandex.passport.internal.core.accounts.ImmediateAccountProvider;
import com.yandex.passport.internal.flags.experiments.ExperimentsStorage;
import com.yandex.passport.internal.util.ApplicationUtils;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Supplies ApplicationUtils by delegating to PassportCoreModule.provideEnvironmentHelper. The
 * module method's name differs from this factory's provideUtils.
 */
public final class UtilsFactory implements Factory<ApplicationUtils> {
    public final PassportCoreModule module;
    public final Provider<Context> contextProvider;
    public final Provider<AnalyticsHelper> analyticsProvider;
    public final Provider<AccountsRepository> accountsProvider;
    public final Provider<ImmediateAccountProvider> accountsRetrieverProvider;
    public final Provider<ExperimentsStorage> experimentsProvider;

    public UtilsFactory(PassportCoreModule module, Provider<Context> contextProvider, Provider<AnalyticsHelper> analyticsProvider, Provider<AccountsRepository> accountsProvider, Provider<ImmediateAccountProvider> accountsRetrieverProvider, Provider<ExperimentsStorage> experimentsProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.analyticsProvider = analyticsProvider;
        this.accountsProvider = accountsProvider;
        this.accountsRetrieverProvider = accountsRetrieverProvider;
        this.experimentsProvider = experimentsProvider;
    }

    /**
     * All five providers are queried on every call, left to right in parameter order. The module
     * method runs each time and no instance is kept here.
     */
    @Override
    public ApplicationUtils get() {
        return provideUtils(module, contextProvider.get(), analyticsProvider.get(), accountsProvider.get(), accountsRetrieverProvider.get(), experimentsProvider.get());
    }

    public static UtilsFactory create(PassportCoreModule module, Provider<Context> contextProvider, Provider<AnalyticsHelper> analyticsProvider, Provider<AccountsRepository> accountsProvider, Provider<ImmediateAccountProvider> accountsRetrieverProvider, Provider<ExperimentsStorage> experimentsProvider) {
        return new UtilsFactory(module, contextProvider, analyticsProvider, accountsProvider, accountsRetrieverProvider, experimentsProvider);
    }

    /**
     * Static so a caller that already holds the resolved dependencies can build the value without
     * a factory instance.
     */
    public static ApplicationUtils provideUtils(PassportCoreModule instance, Context context, AnalyticsHelper analyticsHelper, AccountsRepository accountsRepository, ImmediateAccountProvider accountsRetriever, ExperimentsStorage experimentsStorage) {
        return Preconditions.checkNotNullFromProvides(instance.provideEnvironmentHelper(context, analyticsHelper, accountsRepository, accountsRetriever, experimentsStorage));
    }
}
