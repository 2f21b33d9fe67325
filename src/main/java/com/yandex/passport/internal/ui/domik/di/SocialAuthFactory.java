/*
 * Supplies a SocialFragmentFactory, built by a DomikModule's newSocialRegRouter from a
 * DomikViewModel, a FlagResolverChain and a DomikRouter2. Those inputs sit in providers that are
 * resolved only inside get. get passes them with the stored module to the static
 * provideSocialAuth, which throws if the module gives back null.
 */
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

  public final Provider<DomikViewModel> domikViewModelProvider;

  public final Provider<FlagResolverChain> flagsProvider;

  public final Provider<DomikRouter2> domikRouterProvider;

  public SocialAuthFactory(
      DomikModule component,
      Provider<DomikViewModel> domikViewModelProvider,
      Provider<FlagResolverChain> flagsProvider,
      Provider<DomikRouter2> domikRouterProvider) {
    this.component = component;
    this.domikViewModelProvider = domikViewModelProvider;
    this.flagsProvider = flagsProvider;
    this.domikRouterProvider = domikRouterProvider;
  }

  public static SocialAuthFactory create(
      DomikModule component,
      Provider<DomikViewModel> domikViewModelProvider,
      Provider<FlagResolverChain> flagsProvider,
      Provider<DomikRouter2> domikRouterProvider) {
    return new SocialAuthFactory(component, domikViewModelProvider, flagsProvider, domikRouterProvider);
  }

  public static SocialFragmentFactory provideSocialAuth(DomikModule instance,
      DomikViewModel domikViewModel, FlagResolverChain flags, DomikRouter2 domikRouter) {
    // Here the flags come before the router, the reverse of LiteRegistrationFactory, so callers of
    // this static method must keep this order.
    return Preconditions.checkNotNullFromProvides(instance.newSocialRegRouter(domikViewModel, flags, domikRouter));
  }

  @Override
  public SocialFragmentFactory get() {
    // Resolves the three providers on every call, in the order view model, flags, router.
    return provideSocialAuth(component, domikViewModelProvider.get(), flagsProvider.get(), domikRouterProvider.get());
  }
}
