package unnamed;

import android.content.Context;

import com.yandex.passport.internal.database.PassportDatabase;

public class PassportModule {
    public DatabaseHelper provideComponent(Context context) {
        return new DatabaseHelper(context);
    }

    public TokenDao provideTokenDao(PassportDatabase db) {
        return db.getTokenDao();
    }

    public ClientDao provideClientDao(PassportDatabase db) {
        return db.getClientDao();
    }

    public ClientTokenDao provideClient(DatabaseHelper db) { return db.getClientTokenDao(); }

    public ExtraUidsForPushSubscriptionDao provideAnalytics(DatabaseHelper db) {
        return db.getExtraUidsForPushSubscriptionDao();
    }

    public SubscriptionRegistry provideAccountRepository(DatabaseHelper db) {
        return new DatabaseSubscriptionRegistry(db);
    }

    public LegacyDatabaseHelper provideAuthStore(Context context) {
        return new LegacyDatabaseHelper(context);
    }

    public PassportDatabase provideDatabase(Context context) {
        return Room.databaseBuilder(context, PassportDatabase.class, "passport-database").build();
    }

}
