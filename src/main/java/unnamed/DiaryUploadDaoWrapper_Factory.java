/*
 * Supplies DiaryUploadDaoWrapper to the Dagger graph: two providers are kept, and get() resolves
 * the DAO and then the dispatchers and passes both to newInstance, which builds a new wrapper each
 * time.
 */
package unnamed;

import com.yandex.passport.common.coroutine.CoroutineScopes;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Factory of DiaryUploadDaoWrapper (the upload DAO on the IO dispatcher).
 */
public final class DiaryUploadDaoWrapper_Factory implements Factory<DiaryUploadDaoWrapper> {
  private final Provider<DiaryUploadDao> daoProvider;
  private final Provider<CoroutineScopes> coroutineDispatchersProvider;

  public DiaryUploadDaoWrapper_Factory(Provider<DiaryUploadDao> daoProvider, Provider<CoroutineScopes> coroutineDispatchersProvider) {
    this.daoProvider = daoProvider;
    this.coroutineDispatchersProvider = coroutineDispatchersProvider;
  }

  @Override
  public DiaryUploadDaoWrapper get() {
    // The wrapper forwards every call to the one DAO the provider gives here.
    return newInstance(daoProvider.get(), coroutineDispatchersProvider.get());
  }

  public static DiaryUploadDaoWrapper_Factory create(Provider<DiaryUploadDao> daoProvider, Provider<CoroutineScopes> coroutineDispatchersProvider) {
    return new DiaryUploadDaoWrapper_Factory(daoProvider, coroutineDispatchersProvider);
  }

  /**
   * For building without providers; the argument order follows the wrapper's constructor.
   */
  public static DiaryUploadDaoWrapper newInstance(DiaryUploadDao dao, CoroutineScopes coroutineDispatchers) {
    return new DiaryUploadDaoWrapper(dao, coroutineDispatchers);
  }
}
