package com.yandex.passport.internal.ui.domik.di;

import com.yandex.passport.internal.flags.FlagResolverChain;
import com.yandex.passport.internal.ui.domik.DomikRouter2;
import com.yandex.passport.internal.ui.domik.DomikViewModel;
import com.yandex.passport.internal.ui.domik.litereg.LiteRegNavigator;
import le.a_2;
import uc.e_2;
import uc.h_2;

public final class LiteRegistrationFactory implements e_2<LiteRegNavigator> {
  public final DomikModule component;

  public final a_2<DomikViewModel> domikRouterProvider;

  public final a_2<DomikRouter2> domikViewModelProvider;

  public final a_2<FlagResolverChain> flagsProvider;

  public LiteRegistrationFactory(
      DomikModule component,
      a_2<DomikViewModel> domikRouterProvider,
      a_2<DomikRouter2> domikViewModelProvider,
      a_2<FlagResolverChain> flagsProvider) {
    this.component = component;
    this.domikRouterProvider = domikRouterProvider;
    this.domikViewModelProvider = domikViewModelProvider;
    this.flagsProvider = flagsProvider;
  }

  public static LiteRegistrationFactory create(
      DomikModule component,
      a_2<DomikViewModel> domikRouterProvider,
      a_2<DomikRouter2> domikViewModelProvider,
      a_2<FlagResolverChain> flagsProvider) {
    return new LiteRegistrationFactory(component, domikRouterProvider, domikViewModelProvider, flagsProvider);
  }

  /**
   * Argument order follows newLiteRegViewModel: DomikViewModel, then DomikRouter2, then flags.
   * SocialAuthFactory takes the same three types in a different order.
   */
  public static LiteRegNavigator provideLiteRegistration(
      DomikModule instance,
      DomikViewModel domikRouter,
      DomikRouter2 domikViewModel,
      FlagResolverChain flags) {
    return h_2.d(instance.newLiteRegViewModel(domikRouter, domikViewModel, flags));
  }

  @Override
  public LiteRegNavigator get() {
    // All three providers are resolved anew on every get() call, so each navigator receives
    // whatever the providers return at that moment.
    return provideLiteRegistration(component, domikRouterProvider.get(), domikViewModelProvider.get(), flagsProvider.get());
  }
}
