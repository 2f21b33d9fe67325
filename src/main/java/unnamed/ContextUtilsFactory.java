/*
 * Dagger factory for AppLocaleInfo. Each get pulls a Context and a LocaleHelper from its providers
 * and passes them to newInstance, which constructs a new AppLocaleInfo every time.
 */
package unnamed;

import android.content.Context;
import com.yandex.passport.internal.AppLocaleInfo;
import com.yandex.passport.internal.helper.LocaleHelper;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds the AppLocaleInfo (the application's label, language and locale) from the application
 * context and the locale helper.
 */
public final class ContextUtilsFactory implements Factory<AppLocaleInfo> {
  private final Provider<Context> contextProvider;
  private final Provider<LocaleHelper> localeHelperProvider;

  public ContextUtilsFactory(Provider<Context> contextProvider, Provider<LocaleHelper> localeHelperProvider) {
    this.contextProvider = contextProvider;
    this.localeHelperProvider = localeHelperProvider;
  }

  @Override
  public AppLocaleInfo get() {
    // The providers are read here, not in the constructor, so both dependencies are resolved only
    // when an AppLocaleInfo is requested.
    return newInstance(contextProvider.get(), localeHelperProvider.get());
  }

  public static ContextUtilsFactory create(Provider<Context> contextProvider, Provider<LocaleHelper> localeHelperProvider) {
    return new ContextUtilsFactory(contextProvider, localeHelperProvider);
  }

  /**
   * Lets a caller that already holds both values build one without going through providers.
   */
  public static AppLocaleInfo newInstance(Context context, LocaleHelper localeHelper) {
    return new AppLocaleInfo(context, localeHelper);
  }
}
