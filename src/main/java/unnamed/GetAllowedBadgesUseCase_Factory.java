/*
 * Builds GetAllowedBadgesUseCase from four providers. get() resolves the coroutine scopes,
 * context, badges storage and flag resolver in that order and passes them to newInstance, which
 * calls the constructor in the same order.
 */
package unnamed;

import android.content.Context;
import com.yandex.passport.common.coroutine.CoroutineScopes;
import com.yandex.passport.internal.flags.FlagResolverChain;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory of GetAllowedBadgesUseCase (the badges the stored specification allows this
 * application): each get() builds a new one.
 */
public final class GetAllowedBadgesUseCase_Factory implements Factory<GetAllowedBadgesUseCase> {
  /**
   * Each provider is stored unresolved and nothing is fetched until get(), so building this
   * factory builds none of its dependencies.
   */
  private final Provider<CoroutineScopes> coroutineDispatchersProvider;
  private final Provider<Context> contextProvider;
  private final Provider<BadgesStorage> badgesStorageProvider;
  private final Provider<FlagResolverChain> flagRepositoryProvider;

  public GetAllowedBadgesUseCase_Factory(Provider<CoroutineScopes> coroutineDispatchersProvider, Provider<Context> contextProvider, Provider<BadgesStorage> badgesStorageProvider, Provider<FlagResolverChain> flagRepositoryProvider) {
    this.coroutineDispatchersProvider = coroutineDispatchersProvider;
    this.contextProvider = contextProvider;
    this.badgesStorageProvider = badgesStorageProvider;
    this.flagRepositoryProvider = flagRepositoryProvider;
  }

  @Override
  public GetAllowedBadgesUseCase get() {
    // Returns a new use case on each call; whether the four dependencies are shared depends on
    // their own bindings, not on this factory.
    return newInstance(coroutineDispatchersProvider.get(), contextProvider.get(), badgesStorageProvider.get(), flagRepositoryProvider.get());
  }

  /**
   * The static entry point for wiring code; it only wraps the providers.
   */
  public static GetAllowedBadgesUseCase_Factory create(Provider<CoroutineScopes> coroutineDispatchersProvider, Provider<Context> contextProvider, Provider<BadgesStorage> badgesStorageProvider, Provider<FlagResolverChain> flagRepositoryProvider) {
    return new GetAllowedBadgesUseCase_Factory(coroutineDispatchersProvider, contextProvider, badgesStorageProvider, flagRepositoryProvider);
  }

  /**
   * Builds a use case from values already at hand; the argument order must match the use case's
   * constructor.
   */
  public static GetAllowedBadgesUseCase newInstance(CoroutineScopes coroutineDispatchers, Context context, BadgesStorage badgesStorage, FlagResolverChain flagRepository) {
    return new GetAllowedBadgesUseCase(coroutineDispatchers, context, badgesStorage, flagRepository);
  }
}
