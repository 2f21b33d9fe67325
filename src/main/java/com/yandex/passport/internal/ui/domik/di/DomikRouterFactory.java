/*
 * Hands Dagger the DomikViewModel that a DomikModule returns from getCommonViewModel; get routes
 * through the static provideDomikRouter, whose null check throws if the module yields nothing.
 */
package com.yandex.passport.internal.ui.domik.di;

import com.yandex.passport.internal.ui.domik.DomikViewModel;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DomikRouterFactory implements Factory<DomikViewModel> {
  public final DomikModule component;

  public DomikRouterFactory(DomikModule component) {
    this.component = component;
  }

  public static DomikRouterFactory create(DomikModule component) {
    return new DomikRouterFactory(component);
  }

  public static DomikViewModel provideDomikRouter(DomikModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.getCommonViewModel());
  }

  @Override
  public DomikViewModel get() {
    // Queries the module again on each call; whether the same view model is shared is up to the
    // module.
    return provideDomikRouter(component);
  }
}
