package unnamed;

import com.yandex.passport.common.coroutine.CoroutineScopes;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Provider of UpdateBadgesConfigUseCase over the dispatchers, the badges storage, the badges
 * specification request and the badges reporter; each get() builds a new one.
 */
public final class UpdateBadgesConfigUseCase_Factory implements Factory<UpdateBadgesConfigUseCase> {
  private final Provider<CoroutineScopes> coroutineDispatchersProvider;
  private final Provider<BadgesStorage> badgesStorageProvider;
  private final Provider<GetBadgesSpecificationRequest> requestProvider;
  private final Provider<BadgesReporter> badgesReporterProvider;

  public UpdateBadgesConfigUseCase_Factory(Provider<CoroutineScopes> coroutineDispatchersProvider, Provider<BadgesStorage> badgesStorageProvider, Provider<GetBadgesSpecificationRequest> requestProvider, Provider<BadgesReporter> badgesReporterProvider) {
    this.coroutineDispatchersProvider = coroutineDispatchersProvider;
    this.badgesStorageProvider = badgesStorageProvider;
    this.requestProvider = requestProvider;
    this.badgesReporterProvider = badgesReporterProvider;
  }

  @Override
  public UpdateBadgesConfigUseCase get() {
    return newInstance(coroutineDispatchersProvider.get(), badgesStorageProvider.get(), requestProvider.get(), badgesReporterProvider.get());
  }

  public static UpdateBadgesConfigUseCase_Factory create(Provider<CoroutineScopes> coroutineDispatchersProvider, Provider<BadgesStorage> badgesStorageProvider, Provider<GetBadgesSpecificationRequest> requestProvider, Provider<BadgesReporter> badgesReporterProvider) {
    return new UpdateBadgesConfigUseCase_Factory(coroutineDispatchersProvider, badgesStorageProvider, requestProvider, badgesReporterProvider);
  }

  public static UpdateBadgesConfigUseCase newInstance(CoroutineScopes coroutineDispatchers, BadgesStorage badgesStorage, GetBadgesSpecificationRequest request, BadgesReporter badgesReporter) {
    return new UpdateBadgesConfigUseCase(coroutineDispatchers, badgesStorage, request, badgesReporter);
  }
}
