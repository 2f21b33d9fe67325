package com.yandex.passport.internal.usecase;

import com.yandex.passport.common.coroutine.CoroutineScopes;
import com.yandex.passport.internal.database.AccountDatabaseHelper;
import com.yandex.passport.internal.features.UnloggedChildrenFeature;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Produces ChildrenAccountsUseCase from the account database helper and UnloggedChildrenFeature,
 * under CoroutineScopes.
 */
public final class CheckFeaturesUseCaseFactory implements Factory<ChildrenAccountsUseCase> {
    public final Provider<CoroutineScopes> coroutineProvider;

    public final Provider<AccountDatabaseHelper> databaseProvider;

    public final Provider<UnloggedChildrenFeature> featuresProvider;

    public CheckFeaturesUseCaseFactory(Provider<CoroutineScopes> coroutineProvider,
            Provider<AccountDatabaseHelper> databaseProvider,
            Provider<UnloggedChildrenFeature> featuresProvider) {
        this.coroutineProvider = coroutineProvider;
        this.databaseProvider = databaseProvider;
        this.featuresProvider = featuresProvider;
    }

    public static CheckFeaturesUseCaseFactory create(Provider<CoroutineScopes> coroutineProvider,
            Provider<AccountDatabaseHelper> databaseProvider,
            Provider<UnloggedChildrenFeature> featuresProvider) {
        return new CheckFeaturesUseCaseFactory(coroutineProvider, databaseProvider, featuresProvider);
    }

    /**
     * Arguments pass through in constructor order. The types differ, so a swap fails to compile.
     */
    public static ChildrenAccountsUseCase newInstance(CoroutineScopes coroutineScopes,
            AccountDatabaseHelper databaseProvider,
            UnloggedChildrenFeature featuresProvider) {
        return new ChildrenAccountsUseCase(coroutineScopes, databaseProvider, featuresProvider);
    }

    /**
     * The feature object is resolved per call along with the other holders, and a new use case is
     * returned every time.
     */
    @Override
    public ChildrenAccountsUseCase get() {
        return newInstance(coroutineProvider.get(), databaseProvider.get(), featuresProvider.get());
    }
}
