/*
 * get takes the common view model from its provider and passes it to newInstance, which wraps it
 * in a new AuthRouter, so each get returns a new router.
 */
package unnamed;

import com.yandex.passport.internal.ui.domik.AuthRouter;
import com.yandex.passport.internal.ui.domik.DomikViewModel;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds the domik screens' sign-in router on the common view model (the domik component's
 * authRouterProvider).
 */
public final class AuthRouterModule implements Factory<AuthRouter> {
  private final Provider<DomikViewModel> commonViewModelProvider;

  public AuthRouterModule(Provider<DomikViewModel> commonViewModelProvider) {
    this.commonViewModelProvider = commonViewModelProvider;
  }

  @Override
  public AuthRouter get() {
    return newInstance(commonViewModelProvider.get());
  }

  /**
   * create only stores the provider; the view model is not requested until get runs.
   */
  public static AuthRouterModule create(Provider<DomikViewModel> commonViewModelProvider) {
    return new AuthRouterModule(commonViewModelProvider);
  }

  public static AuthRouter newInstance(DomikViewModel commonViewModel) {
    return new AuthRouter(commonViewModel);
  }
}
