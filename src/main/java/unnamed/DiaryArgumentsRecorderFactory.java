/*
 * Builds a DiaryArgumentsRecorder from a Clock and a DiaryEntityRecorder. get() resolves both
 * providers, clock first, and passes them to newInstance, which calls the recorder's constructor.
 */
package unnamed;

import com.yandex.passport.common.Clock;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Factory of DiaryArgumentsRecorder (the arguments of a recorded method or intent data).
 */
public final class DiaryArgumentsRecorderFactory implements Factory<DiaryArgumentsRecorder> {
  /**
   * The clock supplies the issuedAt time that the recorder stamps on every argument row of one
   * bundle.
   */
  private final Provider<Clock> clockProvider;
  private final Provider<DiaryEntityRecorder> entityRecorderProvider;

  public DiaryArgumentsRecorderFactory(Provider<Clock> clockProvider, Provider<DiaryEntityRecorder> entityRecorderProvider) {
    this.clockProvider = clockProvider;
    this.entityRecorderProvider = entityRecorderProvider;
  }

  @Override
  public DiaryArgumentsRecorder get() {
    // A new recorder is built on each call; the clock and entity recorder inside it are whatever
    // the providers return.
    return newInstance(clockProvider.get(), entityRecorderProvider.get());
  }

  public static DiaryArgumentsRecorderFactory create(Provider<Clock> clockProvider, Provider<DiaryEntityRecorder> entityRecorderProvider) {
    return new DiaryArgumentsRecorderFactory(clockProvider, entityRecorderProvider);
  }

  public static DiaryArgumentsRecorder newInstance(Clock clock, DiaryEntityRecorder entityRecorder) {
    return new DiaryArgumentsRecorder(clock, entityRecorder);
  }
}
