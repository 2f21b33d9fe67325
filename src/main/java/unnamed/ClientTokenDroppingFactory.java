package unnamed;

import dagger.internal.Factory;
import javax.inject.Provider;
import com.yandex.passport.internal.database.AccountDatabaseHelper;
import com.yandex.passport.internal.database.ClientTokenDatabase;

/**
 * Dagger factory of ClientTokenDroppingInteractor: each get() builds a new one from the providers.
 */
public final class ClientTokenDroppingFactory implements Factory<ClientTokenDroppingInteractor> {
    private final Provider<AccountDatabaseHelper> databaseHelperProvider;
    private final Provider<ClientTokenDatabase> legacyDatabaseHelperProvider;

    public ClientTokenDroppingFactory(Provider<AccountDatabaseHelper> databaseHelperProvider, Provider<ClientTokenDatabase> legacyDatabaseHelperProvider) {
        this.databaseHelperProvider = databaseHelperProvider;
        this.legacyDatabaseHelperProvider = legacyDatabaseHelperProvider;
    }

    public static ClientTokenDroppingFactory create(Provider<AccountDatabaseHelper> databaseHelperProvider, Provider<ClientTokenDatabase> legacyDatabaseHelperProvider) {
        return new ClientTokenDroppingFactory(databaseHelperProvider, legacyDatabaseHelperProvider);
    }

    @Override
    public ClientTokenDroppingInteractor get() {
        return newInstance(databaseHelperProvider.get(), legacyDatabaseHelperProvider.get());
    }

    public static ClientTokenDroppingInteractor newInstance(AccountDatabaseHelper databaseHelper, ClientTokenDatabase legacyDatabaseHelper) {
        return new ClientTokenDroppingInteractor(databaseHelper, legacyDatabaseHelper);
    }
}
