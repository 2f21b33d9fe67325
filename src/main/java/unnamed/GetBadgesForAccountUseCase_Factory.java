package unnamed;

import com.yandex.passport.common.coroutine.CoroutineScopes;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory of the badges-for-account use case (VisibleBadgesUseCase: the allowed badges an
 * account's stored user info shows): each get() builds a new one.
 */
public final class GetBadgesForAccountUseCase_Factory implements Factory<VisibleBadgesUseCase> {
  private final Provider<CoroutineScopes> coroutineDispatchersProvider;

  public GetBadgesForAccountUseCase_Factory(Provider<CoroutineScopes> coroutineDispatchersProvider) {
    this.coroutineDispatchersProvider = coroutineDispatchersProvider;
  }

  @Override
  public VisibleBadgesUseCase get() {
    return newInstance(coroutineDispatchersProvider.get());
  }

  public static GetBadgesForAccountUseCase_Factory create(Provider<CoroutineScopes> coroutineDispatchersProvider) {
    return new GetBadgesForAccountUseCase_Factory(coroutineDispatchersProvider);
  }

  public static VisibleBadgesUseCase newInstance(CoroutineScopes coroutineDispatchers) {
    return new VisibleBadgesUseCase(coroutineDispatchers);
  }
}
