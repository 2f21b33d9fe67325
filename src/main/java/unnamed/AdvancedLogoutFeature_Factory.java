/*
 * The provider is kept and read only inside get(), so each get() makes a new feature on whatever
 * repository the provider gives at that moment. The static create and newInstance do the same two
 * steps without an instance.
 */
package unnamed;

import com.yandex.passport.internal.flags.FlagResolverChain;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds the AdvancedLogoutFeature on the flag repository.
 */
public final class AdvancedLogoutFeature_Factory implements Factory<AdvancedLogoutFeature> {
  private final Provider<FlagResolverChain> flagRepositoryProvider;

  public AdvancedLogoutFeature_Factory(Provider<FlagResolverChain> flagRepositoryProvider) {
    this.flagRepositoryProvider = flagRepositoryProvider;
  }

  @Override
  public AdvancedLogoutFeature get() {
    // Nothing is cached here: two calls give two separate AdvancedLogoutFeature objects.
    return newInstance(flagRepositoryProvider.get());
  }

  public static AdvancedLogoutFeature_Factory create(Provider<FlagResolverChain> flagRepositoryProvider) {
    return new AdvancedLogoutFeature_Factory(flagRepositoryProvider);
  }

  public static AdvancedLogoutFeature newInstance(FlagResolverChain flagRepository) {
    return new AdvancedLogoutFeature(flagRepository);
  }
}
