/*
 * Dagger factory that builds an SmsRetrieverHelper from a Context and a PreferenceStorage. Both
 * providers are queried on each get(), so every call returns a separate helper. Whether the
 * storage is shared depends on how its provider is scoped.
 */
package com.yandex.passport.internal.smsretriever;

import android.content.Context;

import com.yandex.passport.internal.storage.PreferenceStorage;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SmsRetrieverHelperFactory implements Factory<SmsRetrieverHelper> {
  public final Provider<Context> contextProvider;

  public final Provider<PreferenceStorage> storageProvider;

  public SmsRetrieverHelperFactory(Provider<Context> contextProvider,
      Provider<PreferenceStorage> storageProvider) {
    this.contextProvider = contextProvider;
    this.storageProvider = storageProvider;
  }

  @Override
  public SmsRetrieverHelper get() {
    // Context is fetched before storage; each provider is called exactly once per helper.
    return newInstance(contextProvider.get(), storageProvider.get());
  }

  public static SmsRetrieverHelperFactory create(Provider<Context> contextProvider,
      Provider<PreferenceStorage> storageProvider) {
    return new SmsRetrieverHelperFactory(contextProvider, storageProvider);
  }

  /**
   * Lets code construct a helper directly with given dependencies, without going through
   * providers.
   */
  public static SmsRetrieverHelper newInstance(Context context, PreferenceStorage storage) {
    return new SmsRetrieverHelper(context, storage);
  }
}
