/*
 * Dagger factory for the sign-in library's PreferenceStorage: get() takes a Context from the held
 * provider and passes it to newInstance(), which builds a new storage on each call.
 */
package unnamed;

import android.content.Context;
import com.yandex.passport.internal.storage.PreferenceStorage;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds the sign-in library's PreferenceStorage over the application context.
 */
public final class PreferenceStorageFactory implements Factory<PreferenceStorage> {
  private final Provider<Context> contextProvider;

  public PreferenceStorageFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public PreferenceStorage get() {
    return newInstance(contextProvider.get());
  }

  public static PreferenceStorageFactory create(Provider<Context> contextProvider) {
    return new PreferenceStorageFactory(contextProvider);
  }

  /**
   * Can be called without a provider; nothing is cached, so two calls give two storages over the
   * same context.
   */
  public static PreferenceStorage newInstance(Context context) {
    return new PreferenceStorage(context);
  }
}
