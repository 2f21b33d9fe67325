/*
 * Dagger factory that builds a new DearDiaryFeature on each get(), handing it the
 * FlagResolverChain from its provider.
 */
package unnamed;

import com.yandex.passport.internal.flags.FlagResolverChain;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds the DearDiaryFeature on the flag repository.
 */
public final class DearDiaryFeatureFactory implements Factory<DearDiaryFeature> {
  private final Provider<FlagResolverChain> flagRepositoryProvider;

  public DearDiaryFeatureFactory(Provider<FlagResolverChain> flagRepositoryProvider) {
    this.flagRepositoryProvider = flagRepositoryProvider;
  }

  @Override
  public DearDiaryFeature get() {
    return newInstance(flagRepositoryProvider.get());
  }

  public static DearDiaryFeatureFactory create(Provider<FlagResolverChain> flagRepositoryProvider) {
    return new DearDiaryFeatureFactory(flagRepositoryProvider);
  }

  /**
   * newInstance builds directly from a repository the caller already holds, with no provider
   * involved. create only wraps a provider for later get() calls.
   */
  public static DearDiaryFeature newInstance(FlagResolverChain flagRepository) {
    return new DearDiaryFeature(flagRepository);
  }
}
