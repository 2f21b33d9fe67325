package unnamed;

import android.content.Context;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Provider of the announcer of account changes to this application itself; each get() builds a new one over the application context.
 */
public final class AccountsChangesSelfAnnouncerFactory implements Factory<AccountsChangesSelfAnnouncer> {
    public final Provider<Context> contextProvider;

    public AccountsChangesSelfAnnouncerFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static AccountsChangesSelfAnnouncerFactory create(Provider<Context> contextProvider) {
        return new AccountsChangesSelfAnnouncerFactory(contextProvider);
    }

    public static AccountsChangesSelfAnnouncer newInstance(Context context) {
        return new AccountsChangesSelfAnnouncer(context);
    }

    @Override
    public AccountsChangesSelfAnnouncer get() {
        return newInstance(this.contextProvider.get());
    }
}
