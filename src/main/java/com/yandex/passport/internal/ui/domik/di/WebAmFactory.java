/*
 * Creates a WebAmStateHolder through a DomikModule's newWebAmHelper, fed with a PreferenceStorage
 * and the LoginProperties. Both arrive as providers and are resolved inside get, which hands them
 * with the stored module to the static provideWebAm.
 */
package com.yandex.passport.internal.ui.domik.di;

import com.yandex.passport.internal.properties.LoginProperties;
import com.yandex.passport.internal.storage.PreferenceStorage;
import com.yandex.passport.internal.ui.domik.webam.WebAmStateHolder;
import javax.inject.Provider;
import dagger.internal.Factory;

public final class WebAmFactory implements Factory<WebAmStateHolder> {
  public final DomikModule component;

  public final Provider<PreferenceStorage> accountStorageProvider;

  public final Provider<LoginProperties> propertiesProvider;

  /**
   * The constructor only stores the module and providers; nothing is resolved until get.
   */
  public WebAmFactory(DomikModule component,
      Provider<PreferenceStorage> accountStorageProvider,
      Provider<LoginProperties> propertiesProvider) {
    this.component = component;
    this.accountStorageProvider = accountStorageProvider;
    this.propertiesProvider = propertiesProvider;
  }

  public static WebAmFactory create(DomikModule component,
      Provider<PreferenceStorage> accountStorageProvider, Provider<LoginProperties> propertiesProvider) {
    return new WebAmFactory(component, accountStorageProvider, propertiesProvider);
  }

  /**
   * Unlike the other factories in this package, the module's result is returned directly rather
   * than passed through Preconditions.checkNotNullFromProvides.
   */
  public static WebAmStateHolder provideWebAm(DomikModule instance, PreferenceStorage accountStorage,
      LoginProperties properties) {
    return instance.newWebAmHelper(accountStorage, properties);
  }

  @Override
  public WebAmStateHolder get() {
    // Storage is resolved before properties, and each call builds through the module again without
    // caching.
    return provideWebAm(component, accountStorageProvider.get(), propertiesProvider.get());
  }
}
