package com.yandex.passport.internal.ui.domik.di;

import com.yandex.passport.internal.flags.FlagResolverChain;
import com.yandex.passport.internal.ui.domik.DomikRouter2;
import com.yandex.passport.internal.ui.domik.DomikViewModel;
import com.yandex.passport.internal.ui.domik.social.SocialFragmentFactory;
import le.a_2;
import uc.e_2;
import uc.h_2;

public final class SocialAuthFactory implements e_2<SocialFragmentFactory> {
  public final DomikModule component;

  public final a_2<DomikViewModel> domikRouterProvider;

  public final a_2<FlagResolverChain> flagsProvider;

  public final a_2<DomikRouter2> domikViewModelProvider;

  public SocialAuthFactory(
      DomikModule component,
      a_2<DomikViewModel> domikRouterProvider,
      a_2<FlagResolverChain> flagsProvider,
      a_2<DomikRouter2> domikViewModelProvider) {
    this.component = component;
    this.domikRouterProvider = domikRouterProvider;
    this.flagsProvider = flagsProvider;
    this.domikViewModelProvider = domikViewModelProvider;
  }

  public static SocialAuthFactory create(
      DomikModule component,
      a_2<DomikViewModel> domikRouterProvider,
      a_2<FlagResolverChain> flagsProvider,
      a_2<DomikRouter2> domikViewModelProvider) {
    return new SocialAuthFactory(component, domikRouterProvider, flagsProvider, domikViewModelProvider);
  }

  /**
   * Flags come second here, matching newSocialRegRouter. LiteRegistrationFactory puts them last,
   * so the two orders must not be mixed up when editing.
   */
  public static SocialFragmentFactory provideSocialAuth(DomikModule instance,
      DomikViewModel domikRouter, FlagResolverChain flags, DomikRouter2 domikViewModel) {
    return h_2.d(instance.newSocialRegRouter(domikRouter, flags, domikViewModel));
  }

  @Override
  public SocialFragmentFactory get() {
    // Each provider is queried on every get() call; nothing is cached in this factory.
    return provideSocialAuth(component, domikRouterProvider.get(), flagsProvider.get(), domikViewModelProvider.get());
  }
}
