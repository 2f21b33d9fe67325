/*
 * Produces ChildrenAccountsUseCase objects from coroutine scopes, an AccountDatabaseHelper and an
 * UnloggedChildrenFeature. The three Provider holders are saved at construction. Each get()
 * resolves them in that order and hands them to newInstance, which calls the constructor.
 */
package com.yandex.passport.internal.usecase;

import com.yandex.passport.common.coroutine.CoroutineScopes;
import com.yandex.passport.internal.database.AccountDatabaseHelper;
import com.yandex.passport.internal.features.UnloggedChildrenFeature;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class CheckFeaturesUseCaseFactory implements Factory<ChildrenAccountsUseCase> {
    public final Provider<CoroutineScopes> coroutineDispatchersProvider;

    public final Provider<AccountDatabaseHelper> databaseHelperProvider;

    /**
     * Supplies the UnloggedChildrenFeature, passed last to the use case.
     */
    public final Provider<UnloggedChildrenFeature> unloggedChildrenFeatureProvider;

    /**
     * Stores the holders without resolving them, so the database helper is not obtained until
     * get() runs.
     */
    public CheckFeaturesUseCaseFactory(Provider<CoroutineScopes> coroutineDispatchersProvider,
            Provider<AccountDatabaseHelper> databaseHelperProvider,
            Provider<UnloggedChildrenFeature> unloggedChildrenFeatureProvider) {
        this.coroutineDispatchersProvider = coroutineDispatchersProvider;
        this.databaseHelperProvider = databaseHelperProvider;
        this.unloggedChildrenFeatureProvider = unloggedChildrenFeatureProvider;
    }

    public static CheckFeaturesUseCaseFactory create(Provider<CoroutineScopes> coroutineDispatchersProvider,
            Provider<AccountDatabaseHelper> databaseHelperProvider,
            Provider<UnloggedChildrenFeature> unloggedChildrenFeatureProvider) {
        return new CheckFeaturesUseCaseFactory(coroutineDispatchersProvider, databaseHelperProvider, unloggedChildrenFeatureProvider);
    }

    /**
     * Static constructor path taking resolved objects in the same order that get() supplies them:
     * scopes, database helper, feature.
     */
    public static ChildrenAccountsUseCase newInstance(CoroutineScopes coroutineDispatchers,
            AccountDatabaseHelper databaseHelper,
            UnloggedChildrenFeature unloggedChildrenFeature) {
        return new ChildrenAccountsUseCase(coroutineDispatchers, databaseHelper, unloggedChildrenFeature);
    }

    @Override
    public ChildrenAccountsUseCase get() {
        // A new ChildrenAccountsUseCase per call. The database helper it gets depends on the
        // binding behind databaseHelperProvider.
        return newInstance(coroutineDispatchersProvider.get(), databaseHelperProvider.get(), unloggedChildrenFeatureProvider.get());
    }
}
