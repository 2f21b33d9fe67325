package unnamed;

import com.yandex.passport.internal.dao.UserInfoDao;
import com.yandex.passport.internal.database.AccountDatabaseHelper;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Provides the client-token store GetClientTokenUseCase reads and writes: the accounts database
 * helper, which keeps the client tokens by uid and client id (UserInfoDao).
 */
public final class PassportDatabaseModule_ProvideClientTokenDaoFactory implements Factory<UserInfoDao> {
  private final Provider<AccountDatabaseHelper> databaseHelperProvider;

  public PassportDatabaseModule_ProvideClientTokenDaoFactory(Provider<AccountDatabaseHelper> databaseHelperProvider) {
    this.databaseHelperProvider = databaseHelperProvider;
  }

  @Override
  public UserInfoDao get() {
    return provideClientTokenDao(databaseHelperProvider.get());
  }

  public static PassportDatabaseModule_ProvideClientTokenDaoFactory create(Provider<AccountDatabaseHelper> databaseHelperProvider) {
    return new PassportDatabaseModule_ProvideClientTokenDaoFactory(databaseHelperProvider);
  }

  public static UserInfoDao provideClientTokenDao(AccountDatabaseHelper databaseHelper) {
    return databaseHelper;
  }
}
