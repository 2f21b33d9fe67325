package com.yandex.passport.internal.ui.domik.di;

import com.yandex.passport.internal.flags.FlagResolverChain;
import com.yandex.passport.internal.ui.domik.DomikRouter2;
import com.yandex.passport.internal.ui.domik.DomikViewModel;
import com.yandex.passport.internal.ui.domik.social.SocialFragmentFactory;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SocialAuthFactory implements Factory<SocialFragmentFactory> {
  public final DomikModule component;

  public final Provider<DomikViewModel> domikRouterProvider;

  public final Provider<FlagResolverChain> flagsProvider;

  public final Provider<DomikRouter2> domikViewModelProvider;

  public SocialAuthFactory(
      DomikModule component,
      Provider<DomikViewModel> domikRouterProvider,
      Provider<FlagResolverChain> flagsProvider,
      Provider<DomikRouter2> domikViewModelProvider) {
    this.component = component;
    this.domikRouterProvider = domikRouterProvider;
    this.flagsProvider = flagsProvider;
    this.domikViewModelProvider = domikViewModelProvider;
  }

  public static SocialAuthFactory create(
      DomikModule component,
      Provider<DomikViewModel> domikRouterProvider,
      Provider<FlagResolverChain> flagsProvider,
      Provider<DomikRouter2> domikViewModelProvider) {
    return new SocialAuthFactory(component, domikRouterProvider, flagsProvider, domikViewModelProvider);
  }

  /**
   * Flags come second here, matching newSocialRegRouter. LiteRegistrationFactory puts them last,
   * so the two orders must not be mixed up when editing.
   */
  public static SocialFragmentFactory provideSocialAuth(DomikModule instance,
      DomikViewModel domikRouter, FlagResolverChain flags, DomikRouter2 domikViewModel) {
    return Preconditions.checkNotNullFromProvides(instance.newSocialRegRouter(domikRouter, flags, domikViewModel));
  }

  @Override
  public SocialFragmentFactory get() {
    // Each provider is queried on every get() call; nothing is cached in this factory.
    return provideSocialAuth(component, domikRouterProvider.get(), flagsProvider.get(), domikViewModelProvider.get());
  }
}
