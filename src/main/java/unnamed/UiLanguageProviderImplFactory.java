/*
 * Supplies a LocaleProvider to the object graph. get() takes the context and the locale helper
 * from their providers and hands them to newInstance, which builds a new LocaleProvider each time,
 * so nothing is cached between calls.
 */
package unnamed;

import android.content.Context;
import com.yandex.passport.internal.helper.LocaleHelper;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds the LocaleProvider that backs the UI language provider from the application context and
 * the locale the host asked for.
 */
public final class UiLanguageProviderImplFactory implements Factory<LocaleProvider> {
  private final Provider<Context> contextProvider;
  private final Provider<LocaleHelper> localeHelperProvider;

  public UiLanguageProviderImplFactory(Provider<Context> contextProvider, Provider<LocaleHelper> localeHelperProvider) {
    this.contextProvider = contextProvider;
    this.localeHelperProvider = localeHelperProvider;
  }

  @Override
  public LocaleProvider get() {
    // Both providers are read on every call, so whether the same context and helper come back
    // depends on the bindings behind them.
    return newInstance(contextProvider.get(), localeHelperProvider.get());
  }

  public static UiLanguageProviderImplFactory create(Provider<Context> contextProvider, Provider<LocaleHelper> localeHelperProvider) {
    return new UiLanguageProviderImplFactory(contextProvider, localeHelperProvider);
  }

  public static LocaleProvider newInstance(Context context, LocaleHelper localeHelper) {
    return new LocaleProvider(context, localeHelper);
  }
}
