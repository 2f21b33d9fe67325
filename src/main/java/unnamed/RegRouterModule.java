/*
 * Dagger factory for the registration DomikRouter: get() reads the common DomikViewModel and the
 * FlagResolverChain from their providers and passes both to newInstance, which calls the router's
 * constructor, so each get() builds a new router.
 */
package unnamed;

import com.yandex.passport.internal.flags.FlagResolverChain;
import com.yandex.passport.internal.ui.domik.DomikRouter;
import com.yandex.passport.internal.ui.domik.DomikViewModel;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds the domik screens' registration router on the common view model and the flags (the domik
 * component's regRouterProvider, getRegRouter).
 */
public final class RegRouterModule implements Factory<DomikRouter> {
  private final Provider<DomikViewModel> commonViewModelProvider;
  private final Provider<FlagResolverChain> flagRepositoryProvider;

  public RegRouterModule(Provider<DomikViewModel> commonViewModelProvider, Provider<FlagResolverChain> flagRepositoryProvider) {
    this.commonViewModelProvider = commonViewModelProvider;
    this.flagRepositoryProvider = flagRepositoryProvider;
  }

  @Override
  public DomikRouter get() {
    // Both providers are read on every call, so the router gets whatever view model and flag chain
    // they hand out at that moment.
    return newInstance(commonViewModelProvider.get(), flagRepositoryProvider.get());
  }

  /**
   * create wraps providers for the component graph, while newInstance builds a router directly
   * from values already in hand.
   */
  public static RegRouterModule create(Provider<DomikViewModel> commonViewModelProvider, Provider<FlagResolverChain> flagRepositoryProvider) {
    return new RegRouterModule(commonViewModelProvider, flagRepositoryProvider);
  }

  public static DomikRouter newInstance(DomikViewModel commonViewModel, FlagResolverChain flagRepository) {
    return new DomikRouter(commonViewModel, flagRepository);
  }
}
