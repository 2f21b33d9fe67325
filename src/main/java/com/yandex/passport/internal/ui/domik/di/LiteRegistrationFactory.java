/*
 * Builds a LiteRegNavigator for Dagger by asking a DomikModule's newLiteRegViewModel to combine a
 * DomikViewModel, a DomikRouter2 and a FlagResolverChain. The three inputs are held as providers
 * and resolved only when get runs, so building the factory needs none of them yet. get resolves
 * them and hands them to the static provideLiteRegistration, which throws if the module returns
 * null.
 */
package com.yandex.passport.internal.ui.domik.di;

import com.yandex.passport.internal.flags.FlagResolverChain;
import com.yandex.passport.internal.ui.domik.DomikRouter2;
import com.yandex.passport.internal.ui.domik.DomikViewModel;
import com.yandex.passport.internal.ui.domik.litereg.LiteRegNavigator;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LiteRegistrationFactory implements Factory<LiteRegNavigator> {
  public final DomikModule component;

  public final Provider<DomikViewModel> domikViewModelProvider;

  public final Provider<DomikRouter2> domikRouterProvider;

  public final Provider<FlagResolverChain> flagsProvider;

  public LiteRegistrationFactory(
      DomikModule component,
      Provider<DomikViewModel> domikViewModelProvider,
      Provider<DomikRouter2> domikRouterProvider,
      Provider<FlagResolverChain> flagsProvider) {
    this.component = component;
    this.domikViewModelProvider = domikViewModelProvider;
    this.domikRouterProvider = domikRouterProvider;
    this.flagsProvider = flagsProvider;
  }

  public static LiteRegistrationFactory create(
      DomikModule component,
      Provider<DomikViewModel> domikViewModelProvider,
      Provider<DomikRouter2> domikRouterProvider,
      Provider<FlagResolverChain> flagsProvider) {
    return new LiteRegistrationFactory(component, domikViewModelProvider, domikRouterProvider, flagsProvider);
  }

  public static LiteRegNavigator provideLiteRegistration(
      DomikModule instance,
      DomikViewModel domikViewModel,
      DomikRouter2 domikRouter,
      FlagResolverChain flags) {
    // The module takes view model, router, flags in that order, which differs from the order
    // SocialAuthFactory uses.
    return Preconditions.checkNotNullFromProvides(instance.newLiteRegViewModel(domikViewModel, domikRouter, flags));
  }

  @Override
  public LiteRegNavigator get() {
    // Each call resolves all three providers again before the module builds a navigator.
    return provideLiteRegistration(component, domikViewModelProvider.get(), domikRouterProvider.get(), flagsProvider.get());
  }
}
