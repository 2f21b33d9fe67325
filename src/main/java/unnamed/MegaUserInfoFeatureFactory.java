/*
 * Dagger factory that builds a MegaUserInfoFeature over the flag resolver chain. The chain
 * provider is read at each get(), and each call returns a new feature, so nothing is cached here.
 */
package unnamed;

import com.yandex.passport.internal.flags.FlagResolverChain;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds the MegaUserInfoFeature on the flag repository.
 */
public final class MegaUserInfoFeatureFactory implements Factory<MegaUserInfoFeature> {
  private final Provider<FlagResolverChain> flagRepositoryProvider;

  public MegaUserInfoFeatureFactory(Provider<FlagResolverChain> flagRepositoryProvider) {
    this.flagRepositoryProvider = flagRepositoryProvider;
  }

  @Override
  public MegaUserInfoFeature get() {
    return newInstance(flagRepositoryProvider.get());
  }

  public static MegaUserInfoFeatureFactory create(Provider<FlagResolverChain> flagRepositoryProvider) {
    return new MegaUserInfoFeatureFactory(flagRepositoryProvider);
  }

  /**
   * Builds the feature from a given chain, without a provider; get() goes through here.
   */
  public static MegaUserInfoFeature newInstance(FlagResolverChain flagRepository) {
    return new MegaUserInfoFeature(flagRepository);
  }
}
