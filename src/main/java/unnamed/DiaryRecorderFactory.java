/*
 * Builds DiaryRecorder for the Dagger graph: the constructor, or the static create that calls it,
 * keeps five providers, and each get() asks every provider for one value and hands the five to
 * newInstance, which calls DiaryRecorder's constructor directly. Nothing is cached here, so each
 * get() yields a new recorder.
 */
package unnamed;

import com.yandex.passport.common.Clock;
import com.yandex.passport.common.coroutine.CoroutineScopes;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Factory of DiaryRecorder (records the library's method calls and screens' intent data while the
 * diary feature is on).
 */
public final class DiaryRecorderFactory implements Factory<DiaryRecorder> {
  /**
   * Providers are held rather than values, so nothing is resolved until get() runs.
   */
  private final Provider<DearDiaryFeature> dearDiaryFeatureProvider;
  private final Provider<Clock> clockProvider;
  private final Provider<DiaryEntityRecorder> entityRecorderProvider;
  private final Provider<DiaryArgumentsRecorder> argumentsRecorderProvider;
  private final Provider<CoroutineScopes> coroutineDispatchersProvider;

  public DiaryRecorderFactory(Provider<DearDiaryFeature> dearDiaryFeatureProvider, Provider<Clock> clockProvider, Provider<DiaryEntityRecorder> entityRecorderProvider, Provider<DiaryArgumentsRecorder> argumentsRecorderProvider, Provider<CoroutineScopes> coroutineDispatchersProvider) {
    this.dearDiaryFeatureProvider = dearDiaryFeatureProvider;
    this.clockProvider = clockProvider;
    this.entityRecorderProvider = entityRecorderProvider;
    this.argumentsRecorderProvider = argumentsRecorderProvider;
    this.coroutineDispatchersProvider = coroutineDispatchersProvider;
  }

  @Override
  public DiaryRecorder get() {
    // Java evaluates arguments left to right, so the providers are asked in the order of
    // DiaryRecorder's parameters; one that throws stops the build before the constructor runs.
    return newInstance(dearDiaryFeatureProvider.get(), clockProvider.get(), entityRecorderProvider.get(), argumentsRecorderProvider.get(), coroutineDispatchersProvider.get());
  }

  public static DiaryRecorderFactory create(Provider<DearDiaryFeature> dearDiaryFeatureProvider, Provider<Clock> clockProvider, Provider<DiaryEntityRecorder> entityRecorderProvider, Provider<DiaryArgumentsRecorder> argumentsRecorderProvider, Provider<CoroutineScopes> coroutineDispatchersProvider) {
    return new DiaryRecorderFactory(dearDiaryFeatureProvider, clockProvider, entityRecorderProvider, argumentsRecorderProvider, coroutineDispatchersProvider);
  }

  /**
   * For callers with ready values; the argument order must match DiaryRecorder's constructor.
   */
  public static DiaryRecorder newInstance(DearDiaryFeature dearDiaryFeature, Clock clock, DiaryEntityRecorder entityRecorder, DiaryArgumentsRecorder argumentsRecorder, CoroutineScopes coroutineDispatchers) {
    return new DiaryRecorder(dearDiaryFeature, clock, entityRecorder, argumentsRecorder, coroutineDispatchers);
  }
}
