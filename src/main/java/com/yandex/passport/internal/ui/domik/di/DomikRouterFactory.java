package com.yandex.passport.internal.ui.domik.di;

import com.yandex.passport.internal.ui.domik.DomikViewModel;
import uc.e_2;
import uc.h_2;

public final class DomikRouterFactory implements e_2<DomikViewModel> {
  public final DomikModule component;

  public DomikRouterFactory(DomikModule component) {
    this.component = component;
  }

  public static DomikRouterFactory create(DomikModule component) {
    return new DomikRouterFactory(component);
  }

  /**
   * Fetches the module's common view model on every call; this factory holds no instance of its
   * own.
   */
  public static DomikViewModel provideDomikRouter(DomikModule instance) {
    return h_2.d(instance.getCommonViewModel());
  }

  @Override
  public DomikViewModel get() {
    return provideDomikRouter(component);
  }
}
