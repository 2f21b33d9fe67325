/*
 * Dagger factory for the diary-upload DAO. Each get() fetches a PassportDatabase from its provider
 * and passes it, with the module held since construction, to
 * PassportDatabaseModule.provideDiaryUploadDao, which returns the database's DAO.
 */
package unnamed;

import com.yandex.passport.internal.database.PassportDatabase;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Provides the diary's upload DAO of the sign-in library's database through
 * PassportDatabaseModule.provideDiaryUploadDao.
 */
public final class PassportDatabaseModule_ProvideDiaryUploadDaoFactory implements Factory<DiaryUploadDao> {
  private final PassportDatabaseModule module;
  private final Provider<PassportDatabase> databaseProvider;

  public PassportDatabaseModule_ProvideDiaryUploadDaoFactory(PassportDatabaseModule module, Provider<PassportDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public DiaryUploadDao get() {
    return provideDiaryUploadDao(module, databaseProvider.get());
  }

  public static PassportDatabaseModule_ProvideDiaryUploadDaoFactory create(PassportDatabaseModule module, Provider<PassportDatabase> databaseProvider) {
    return new PassportDatabaseModule_ProvideDiaryUploadDaoFactory(module, databaseProvider);
  }

  public static DiaryUploadDao provideDiaryUploadDao(PassportDatabaseModule module, PassportDatabase database) {
    // checkNotNullFromProvides throws if the module returns null, so get() never hands a null DAO
    // to the graph.
    return Preconditions.checkNotNullFromProvides(module.provideDiaryUploadDao(database));
  }
}
