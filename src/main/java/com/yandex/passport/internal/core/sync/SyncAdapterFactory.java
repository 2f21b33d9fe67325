package com.yandex.passport.internal.core.sync;

import android.content.Context;

import com.yandex.passport.internal.core.accounts.AccountSynchronizer;

import inject.InstanceProvider;
import factory.ProvisionFactory;

/**
 * Builds a SyncAdapter from its two providers. Both providers are read only when get() is called,
 * never at construction.
 */
public final class SyncAdapterFactory implements ProvisionFactory<SyncAdapter> {
    public final InstanceProvider<Context> contextProvider;
    public final InstanceProvider<AccountSynchronizer> accountsProvider;

    public SyncAdapterFactory(InstanceProvider<Context> contextProvider, InstanceProvider<AccountSynchronizer> accountsProvider) {
        this.contextProvider = contextProvider;
        this.accountsProvider = accountsProvider;
    }

    public static SyncAdapterFactory create(InstanceProvider<Context> contextProvider, InstanceProvider<AccountSynchronizer> accountsProvider) {
        return new SyncAdapterFactory(contextProvider, accountsProvider);
    }

    public static SyncAdapter newInstance(Context context, AccountSynchronizer accounts) {
        return new SyncAdapter(context, accounts);
    }

    @Override
    public SyncAdapter get() {
        // Each call makes a new SyncAdapter; nothing is cached here.
        return newInstance(contextProvider.get(), accountsProvider.get());
    }
}
