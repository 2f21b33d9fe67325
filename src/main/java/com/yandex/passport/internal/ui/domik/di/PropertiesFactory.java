package com.yandex.passport.internal.ui.domik.di;

import com.yandex.passport.internal.properties.LoginProperties;
import uc.e_2;
import uc.h_2;

public final class PropertiesFactory implements e_2<LoginProperties> {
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
    return h_2.d(instance.getLoginProperties());
  }

  @Override
  public LoginProperties get() {
    return provideProperties(component);
  }
}
