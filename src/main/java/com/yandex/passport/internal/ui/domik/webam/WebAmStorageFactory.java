package com.yandex.passport.internal.ui.domik.webam;

import com.yandex.passport.internal.storage.PreferenceStorage;

import le.a_2;

import uc.e_2;

/**
 * Wraps a PreferenceStorage in a new WebAmStateHolder on every get(). WebAmStoreFactory takes this
 * holder.
 */
public final class WebAmStorageFactory implements e_2<WebAmStateHolder> {
    public final a_2<PreferenceStorage> storageProvider;

    public WebAmStorageFactory(a_2<PreferenceStorage> storageProvider) {
        this.storageProvider = storageProvider;
    }

    public static WebAmStorageFactory create(a_2<PreferenceStorage> storageProvider) {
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
