package com.yandex.passport.internal.ui.domik.di;

import com.yandex.passport.internal.properties.LoginProperties;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PropertiesFactory implements Factory<LoginProperties> {
  public final DomikModule component;

  public PropertiesFactory(DomikModule component) {
    this.component = component;
  }

  public static PropertiesFactory create(DomikModule component) {
    return new PropertiesFactory(component);
  }

  /**
   * Reads the login properties from the module on each call; this factory keeps no copy between
   * calls.
   */
  public static LoginProperties provideProperties(DomikModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.getLoginProperties());
  }

  @Override
  public LoginProperties get() {
    return provideProperties(component);
  }
}
