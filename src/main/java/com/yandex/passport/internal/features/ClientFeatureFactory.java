/*
 * Produces UnloggedChildrenFeature for Dagger from the flag resolver chain. get() asks the
 * provider for the chain when it is called and wraps it in a newly built feature each time.
 */
package com.yandex.passport.internal.features;

import com.yandex.passport.internal.flags.FlagResolverChain;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ClientFeatureFactory implements Factory<UnloggedChildrenFeature> {
  public final Provider<FlagResolverChain> flagsProvider;

  public ClientFeatureFactory(Provider<FlagResolverChain> flagsProvider) {
    this.flagsProvider = flagsProvider;
  }

  @Override
  public UnloggedChildrenFeature get() {
    return newInstance(flagsProvider.get());
  }

  public static ClientFeatureFactory create(Provider<FlagResolverChain> flagsProvider) {
    return new ClientFeatureFactory(flagsProvider);
  }

  /**
   * Static path that builds the feature straight from an existing chain, with no provider.
   */
  public static UnloggedChildrenFeature newInstance(FlagResolverChain flags) {
    return new UnloggedChildrenFeature(flags);
  }
}
