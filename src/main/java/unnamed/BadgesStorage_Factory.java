/*
 * Builds BadgesStorage for Dagger. The three providers are stored at construction and are only
 * queried inside get(). Each query's value goes straight to newInstance. The static create wraps
 * the constructor, while newInstance skips providers entirely for callers that already hold a
 * context, dispatchers and reporter.
 */
package unnamed;

import android.content.Context;
import com.yandex.passport.common.coroutine.CoroutineScopes;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory of BadgesStorage: each get() builds a new one from the providers.
 */
public final class BadgesStorage_Factory implements Factory<BadgesStorage> {
  private final Provider<Context> contextProvider;
  private final Provider<CoroutineScopes> coroutineDispatchersProvider;
  private final Provider<BadgesReporter> badgesReporterProvider;

  public BadgesStorage_Factory(Provider<Context> contextProvider, Provider<CoroutineScopes> coroutineDispatchersProvider, Provider<BadgesReporter> badgesReporterProvider) {
    this.contextProvider = contextProvider;
    this.coroutineDispatchersProvider = coroutineDispatchersProvider;
    this.badgesReporterProvider = badgesReporterProvider;
  }

  @Override
  public BadgesStorage get() {
    // Each provider is queried once per call, in constructor order, and nothing is cached here, so
    // two calls give two separate storages.
    return newInstance(contextProvider.get(), coroutineDispatchersProvider.get(), badgesReporterProvider.get());
  }

  public static BadgesStorage_Factory create(Provider<Context> contextProvider, Provider<CoroutineScopes> coroutineDispatchersProvider, Provider<BadgesReporter> badgesReporterProvider) {
    return new BadgesStorage_Factory(contextProvider, coroutineDispatchersProvider, badgesReporterProvider);
  }

  public static BadgesStorage newInstance(Context context, CoroutineScopes coroutineDispatchers, BadgesReporter badgesReporter) {
    // Fresh instance on every call; this method keeps no shared state.
    return new BadgesStorage(context, coroutineDispatchers, badgesReporter);
  }
}
