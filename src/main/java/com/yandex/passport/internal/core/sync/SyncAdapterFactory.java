/*
 * Builds SyncAdapter instances for dependency injection. create and the constructor only store the
 * two providers, and get pulls a Context and an AccountSynchronizer from them and passes both to
 * newInstance, which calls the SyncAdapter constructor directly.
 */
package com.yandex.passport.internal.core.sync;

import android.content.Context;

import com.yandex.passport.internal.core.accounts.AccountSynchronizer;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class SyncAdapterFactory implements Factory<SyncAdapter> {
    public final Provider<Context> contextProvider;
    public final Provider<AccountSynchronizer> accountSynchronizerProvider;

    public SyncAdapterFactory(Provider<Context> contextProvider, Provider<AccountSynchronizer> accountSynchronizerProvider) {
        this.contextProvider = contextProvider;
        this.accountSynchronizerProvider = accountSynchronizerProvider;
    }

    public static SyncAdapterFactory create(Provider<Context> contextProvider, Provider<AccountSynchronizer> accountSynchronizerProvider) {
        return new SyncAdapterFactory(contextProvider, accountSynchronizerProvider);
    }

    public static SyncAdapter newInstance(Context context, AccountSynchronizer accountSynchronizer) {
        return new SyncAdapter(context, accountSynchronizer);
    }

    @Override
    public SyncAdapter get() {
        // Each call queries both providers again and builds a new SyncAdapter, so whether its
        // dependencies are shared depends on the providers' own scope.
        return newInstance(contextProvider.get(), accountSynchronizerProvider.get());
    }
}
