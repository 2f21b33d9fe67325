/*
 * Supplies the diary's DiaryMethodDao by delegating to PassportModule.provideDiaryMethodDao with
 * the PassportDatabase from the stored provider. The static provideDiaryMethodDao holds the actual
 * call, so get() only resolves the database and forwards it.
 */
package unnamed;

import com.yandex.passport.internal.database.PassportDatabase;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Provides the diary's method DAO of the sign-in library's database through
 * PassportModule.provideDiaryMethodDao.
 */
public final class DiaryDaoFactory implements Factory<DiaryMethodDao> {
  /**
   * The module instance is kept as given, not through a provider, because the DAO is obtained by
   * calling its method.
   */
  private final PassportModule module;
  private final Provider<PassportDatabase> databaseProvider;

  public DiaryDaoFactory(PassportModule module, Provider<PassportDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public DiaryMethodDao get() {
    return provideDiaryMethodDao(module, databaseProvider.get());
  }

  public static DiaryDaoFactory create(PassportModule module, Provider<PassportDatabase> databaseProvider) {
    return new DiaryDaoFactory(module, databaseProvider);
  }

  public static DiaryMethodDao provideDiaryMethodDao(PassportModule module, PassportDatabase database) {
    // If the module returns null, checkNotNullFromProvides throws instead of letting null reach
    // the callers.
    return Preconditions.checkNotNullFromProvides(module.provideDiaryMethodDao(database));
  }
}
