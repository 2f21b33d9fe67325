/*
 * Supplies DiaryUploadUseCase to the Dagger graph. The constructor, or the static create, stores
 * five providers; each get() asks them for one value apiece, left to right, and newInstance passes
 * the values on to the use case's constructor, so every get() yields a new use case. Of the
 * dispatchers, the use case hands only their io dispatcher to its UseCase base.
 */
package unnamed;

import com.yandex.passport.common.Clock;
import com.yandex.passport.common.coroutine.CoroutineScopes;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Factory of DiaryUploadUseCase, as the graph calls it: dispatchers, the diary feature, the upload
 * DAO wrapper, the clock and the diary reporter.
 */
public final class DiaryUploadUseCase_Factory implements Factory<DiaryUploadUseCase> {
  private final Provider<CoroutineScopes> coroutineDispatchersProvider;
  private final Provider<DearDiaryFeature> dearDiaryFeatureProvider;
  /**
   * Provides the wrapper rather than the bare DAO, so the use case's database calls run on the IO
   * dispatcher.
   */
  private final Provider<DiaryUploadDaoWrapper> diaryUploadDaoProvider;
  private final Provider<Clock> clockProvider;
  private final Provider<DiaryReporter> diaryReporterProvider;

  public DiaryUploadUseCase_Factory(Provider<CoroutineScopes> coroutineDispatchersProvider, Provider<DearDiaryFeature> dearDiaryFeatureProvider, Provider<DiaryUploadDaoWrapper> diaryUploadDaoProvider, Provider<Clock> clockProvider, Provider<DiaryReporter> diaryReporterProvider) {
    this.coroutineDispatchersProvider = coroutineDispatchersProvider;
    this.dearDiaryFeatureProvider = dearDiaryFeatureProvider;
    this.diaryUploadDaoProvider = diaryUploadDaoProvider;
    this.clockProvider = clockProvider;
    this.diaryReporterProvider = diaryReporterProvider;
  }

  @Override
  public DiaryUploadUseCase get() {
    // A provider that throws stops the build; the ones after it are not asked.
    return newInstance(coroutineDispatchersProvider.get(), dearDiaryFeatureProvider.get(), diaryUploadDaoProvider.get(), clockProvider.get(), diaryReporterProvider.get());
  }

  public static DiaryUploadUseCase_Factory create(Provider<CoroutineScopes> coroutineDispatchersProvider, Provider<DearDiaryFeature> dearDiaryFeatureProvider, Provider<DiaryUploadDaoWrapper> diaryUploadDaoProvider, Provider<Clock> clockProvider, Provider<DiaryReporter> diaryReporterProvider) {
    return new DiaryUploadUseCase_Factory(coroutineDispatchersProvider, dearDiaryFeatureProvider, diaryUploadDaoProvider, clockProvider, diaryReporterProvider);
  }

  /**
   * The argument order must match the use case's constructor, where the dispatchers come first.
   */
  public static DiaryUploadUseCase newInstance(CoroutineScopes coroutineDispatchers, DearDiaryFeature dearDiaryFeature, DiaryUploadDaoWrapper diaryUploadDao, Clock clock, DiaryReporter diaryReporter) {
    return new DiaryUploadUseCase(coroutineDispatchers, dearDiaryFeature, diaryUploadDao, clock, diaryReporter);
  }
}
