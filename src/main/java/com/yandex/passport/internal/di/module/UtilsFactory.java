/*
 * Builds ApplicationUtils by passing a Context, analytics helper, accounts repository, immediate
 * account provider and experiments storage to PassportCoreModule.provideEnvironmentHelper. Its
 * ExperimentsStorage input is the type ExperimentsFactory supplies, so experiments storage must be
 * obtainable whenever utilities are requested. Each get resolves the five providers in field order
 * and then calls the module. The static method checks the result for null before returning it.
 */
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

public final class UtilsFactory implements Factory<ApplicationUtils> {
    public final PassportCoreModule module;
    public final Provider<Context> contextProvider;
    public final Provider<AnalyticsHelper> analyticsHelperProvider;
    /**
     * Its type is AccountsRepository; it is passed to the module as the third argument.
     */
    public final Provider<AccountsRepository> androidAccountManagerHelperProvider;
    /**
     * Its type is ImmediateAccountProvider; it is passed to the module as the fourth argument.
     */
    public final Provider<ImmediateAccountProvider> accountsRetrieverProvider;
    public final Provider<ExperimentsStorage> experimentsHolderProvider;

    /**
     * Stores the five providers without resolving or checking them.
     */
    public UtilsFactory(PassportCoreModule module, Provider<Context> contextProvider, Provider<AnalyticsHelper> analyticsHelperProvider, Provider<AccountsRepository> androidAccountManagerHelperProvider, Provider<ImmediateAccountProvider> accountsRetrieverProvider, Provider<ExperimentsStorage> experimentsHolderProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.analyticsHelperProvider = analyticsHelperProvider;
        this.androidAccountManagerHelperProvider = androidAccountManagerHelperProvider;
        this.accountsRetrieverProvider = accountsRetrieverProvider;
        this.experimentsHolderProvider = experimentsHolderProvider;
    }

    @Override
    public ApplicationUtils get() {
        // All five providers are resolved before the module runs, experiments storage last. A
        // failure in any of them stops the call before the module is invoked.
        return provideUtils(module, contextProvider.get(), analyticsHelperProvider.get(), androidAccountManagerHelperProvider.get(), accountsRetrieverProvider.get(), experimentsHolderProvider.get());
    }

    public static UtilsFactory create(PassportCoreModule module, Provider<Context> contextProvider, Provider<AnalyticsHelper> analyticsHelperProvider, Provider<AccountsRepository> androidAccountManagerHelperProvider, Provider<ImmediateAccountProvider> accountsRetrieverProvider, Provider<ExperimentsStorage> experimentsHolderProvider) {
        // Only wraps the providers; nothing is built until get.
        return new UtilsFactory(module, contextProvider, analyticsHelperProvider, androidAccountManagerHelperProvider, accountsRetrieverProvider, experimentsHolderProvider);
    }

    public static ApplicationUtils provideUtils(PassportCoreModule instance, Context context, AnalyticsHelper analyticsHelper, AccountsRepository androidAccountManagerHelper, ImmediateAccountProvider accountsRetriever, ExperimentsStorage experimentsHolder) {
        // The argument order must match the module signature. A null result makes
        // checkNotNullFromProvides throw a NullPointerException here.
        return Preconditions.checkNotNullFromProvides(instance.provideEnvironmentHelper(context, analyticsHelper, androidAccountManagerHelper, accountsRetriever, experimentsHolder));
    }
}
