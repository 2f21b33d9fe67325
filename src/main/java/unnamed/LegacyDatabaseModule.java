package unnamed;

import android.content.Context;
import com.yandex.passport.internal.database.ClientTokenDatabase;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Provider of the legacy client-token database (ClientTokenDatabase, the LegacyDatabaseHelper of the process component) over the application context; each get() opens a new helper.
 */
public final class LegacyDatabaseModule implements Factory<ClientTokenDatabase> {
    public final Provider<Context> contextProvider;

    public LegacyDatabaseModule(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static LegacyDatabaseModule create(Provider<Context> contextProvider) {
        return new LegacyDatabaseModule(contextProvider);
    }

    public static ClientTokenDatabase newInstance(Context context) {
        return new ClientTokenDatabase(context);
    }

    @Override
    public ClientTokenDatabase get() {
        return newInstance(this.contextProvider.get());
    }
}
