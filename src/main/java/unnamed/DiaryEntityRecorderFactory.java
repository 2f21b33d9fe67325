/*
 * Builds a DiaryEntityRecorder from coroutine scopes and a DiaryMethodDao. get() resolves both
 * providers, dispatchers first, and hands them to newInstance, which calls the recorder's
 * constructor. The recorder uses the scopes' IO dispatcher for every DAO call.
 */
package unnamed;

import com.yandex.passport.common.coroutine.CoroutineScopes;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Factory of DiaryEntityRecorder (the diary's method and argument rows, written on the IO
 * dispatcher).
 */
public final class DiaryEntityRecorderFactory implements Factory<DiaryEntityRecorder> {
  private final Provider<CoroutineScopes> coroutineDispatchersProvider;
  /**
   * The DAO provider can be fed by DiaryDaoFactory, which reads the DAO from the sign-in library's
   * database.
   */
  private final Provider<DiaryMethodDao> diaryMethodDaoProvider;

  public DiaryEntityRecorderFactory(Provider<CoroutineScopes> coroutineDispatchersProvider, Provider<DiaryMethodDao> diaryMethodDaoProvider) {
    this.coroutineDispatchersProvider = coroutineDispatchersProvider;
    this.diaryMethodDaoProvider = diaryMethodDaoProvider;
  }

  @Override
  public DiaryEntityRecorder get() {
    // Each call builds a new recorder around the current values of both providers.
    return newInstance(coroutineDispatchersProvider.get(), diaryMethodDaoProvider.get());
  }

  public static DiaryEntityRecorderFactory create(Provider<CoroutineScopes> coroutineDispatchersProvider, Provider<DiaryMethodDao> diaryMethodDaoProvider) {
    return new DiaryEntityRecorderFactory(coroutineDispatchersProvider, diaryMethodDaoProvider);
  }

  /**
   * Static path for callers that already hold the dispatchers and the DAO; the argument order
   * matches the Kotlin constructor.
   */
  public static DiaryEntityRecorder newInstance(CoroutineScopes coroutineDispatchers, DiaryMethodDao diaryMethodDao) {
    return new DiaryEntityRecorder(coroutineDispatchers, diaryMethodDao);
  }
}
