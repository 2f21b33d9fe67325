/*
 * Dagger factory that wraps a PreferenceStorage in a new WebAmStateHolder. The storage provider is
 * resolved on each get call and nothing is cached here, so every call yields a separate holder
 * over whatever storage the provider supplies.
 */
package com.yandex.passport.internal.ui.domik.webam;

import com.yandex.passport.internal.storage.PreferenceStorage;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class WebAmStorageFactory implements Factory<WebAmStateHolder> {
    public final Provider<PreferenceStorage> storageProvider;

    public WebAmStorageFactory(Provider<PreferenceStorage> storageProvider) {
        this.storageProvider = storageProvider;
    }

    public static WebAmStorageFactory create(Provider<PreferenceStorage> storageProvider) {
        return new WebAmStorageFactory(storageProvider);
    }

    public static WebAmStateHolder newInstance(PreferenceStorage storage) {
        return new WebAmStateHolder(storage);
    }

    @Override
    public WebAmStateHolder get() {
        return newInstance(storageProvider.get());
    }
}
