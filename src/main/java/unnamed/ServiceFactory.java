/*
 * Dagger factory that builds an AuthorizationInTrackHelper from three providers. get() pulls a
 * context, environment clients and an account provider, in that order, and passes them to
 * newInstance, which calls the helper constructor directly. create is a static equivalent of the
 * constructor. The providers are stored exactly as passed, with no null checks.
 */
package unnamed;

import android.content.Context;
import com.yandex.passport.internal.core.accounts.ImmediateAccountProvider;
import com.yandex.passport.internal.helper.AuthorizationInTrackHelper;
import com.yandex.passport.internal.network.client.PassportEnvironmentClients;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Every get() builds a new AuthorizationInTrackHelper; nothing is cached here.
 */
public final class ServiceFactory implements Factory<AuthorizationInTrackHelper> {
    public final Provider<Context> contextProvider;
    public final Provider<PassportEnvironmentClients> backendClientChooserProvider;
    public final Provider<ImmediateAccountProvider> accountsRetrieverHolderProvider;

    public ServiceFactory(Provider<Context> contextProvider,
                           Provider<PassportEnvironmentClients> backendClientChooserProvider,
                           Provider<ImmediateAccountProvider> accountsRetrieverHolderProvider) {
        this.contextProvider = contextProvider;
        this.backendClientChooserProvider = backendClientChooserProvider;
        this.accountsRetrieverHolderProvider = accountsRetrieverHolderProvider;
    }

    public static ServiceFactory create(Provider<Context> contextProvider,
            Provider<PassportEnvironmentClients> backendClientChooserProvider,
            Provider<ImmediateAccountProvider> accountsRetrieverHolderProvider) {

        return new ServiceFactory(contextProvider, backendClientChooserProvider,
                accountsRetrieverHolderProvider);
    }

    /**
     * Lets callers that already hold the three dependencies build the helper without providers.
     */
    public static AuthorizationInTrackHelper newInstance(Context context,
            PassportEnvironmentClients backendClientChooser,
            ImmediateAccountProvider accountsRetrieverHolder) {

        return new AuthorizationInTrackHelper(context, backendClientChooser, accountsRetrieverHolder);
    }

    @Override
    public AuthorizationInTrackHelper get() {
        // Every call invokes get() on all three providers again. Whether helpers share their
        // dependencies therefore depends on how those providers are scoped, not on this factory.
        return newInstance(contextProvider.get(),
                backendClientChooserProvider.get(),
                accountsRetrieverHolderProvider.get());
    }
}
