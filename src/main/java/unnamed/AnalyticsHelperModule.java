/*
 * Adapts PassportCoreModule.provideAnalyticsHelper to the Factory interface. The helper is built
 * from the application context, the analytical identifiers provider and the Passport properties,
 * each read from its provider inside get(), so each call builds a new helper on whatever those
 * providers give at that moment.
 */
package unnamed;

import android.content.Context;
import com.yandex.passport.common.analytics.AnalyticalIdentifiersProvider;
import com.yandex.passport.common.analytics.AnalyticsHelper;
import com.yandex.passport.internal.di.module.PassportCoreModule;
import com.yandex.passport.internal.properties.PassportProperties;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Provides the analytics helper through PassportCoreModule.provideAnalyticsHelper.
 */
public final class AnalyticsHelperModule implements Factory<AnalyticsHelper> {
  private final PassportCoreModule module;
  private final Provider<Context> applicationContextProvider;
  private final Provider<AnalyticalIdentifiersProvider> identifiersProviderProvider;
  private final Provider<PassportProperties> propertiesProvider;

  public AnalyticsHelperModule(PassportCoreModule module, Provider<Context> applicationContextProvider, Provider<AnalyticalIdentifiersProvider> identifiersProviderProvider, Provider<PassportProperties> propertiesProvider) {
    this.module = module;
    this.applicationContextProvider = applicationContextProvider;
    this.identifiersProviderProvider = identifiersProviderProvider;
    this.propertiesProvider = propertiesProvider;
  }

  @Override
  public AnalyticsHelper get() {
    // Reading identifiersProviderProvider here can in turn run a factory such as
    // AnalyticalIdentifiersModule, so one get() may build several objects.
    return provideAnalyticsHelper(module, applicationContextProvider.get(), identifiersProviderProvider.get(), propertiesProvider.get());
  }

  public static AnalyticsHelperModule create(PassportCoreModule module, Provider<Context> applicationContextProvider, Provider<AnalyticalIdentifiersProvider> identifiersProviderProvider, Provider<PassportProperties> propertiesProvider) {
    return new AnalyticsHelperModule(module, applicationContextProvider, identifiersProviderProvider, propertiesProvider);
  }

  public static AnalyticsHelper provideAnalyticsHelper(PassportCoreModule module, Context applicationContext, AnalyticalIdentifiersProvider identifiersProvider, PassportProperties properties) {
    // The module's result is returned as it is; unlike the two sibling factories, this one applies
    // no checkNotNullFromProvides.
    return module.provideAnalyticsHelper(applicationContext, identifiersProvider, properties);
  }
}
