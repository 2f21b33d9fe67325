package unnamed;

import android.content.Context;

/**
 * Every get() builds a new AccountService; nothing is cached here.
 */
public final class ServiceFactory implements vi4<AccountService> {
    public final m0a<Context> contextProvider;
    public final m0a<BackendClientChooser> backendClientChooserProvider;
    public final m0a<AccountsRetrieverHolder> accountsRetrieverHolderProvider;

    public ServiceFactory(m0a<Context> contextProvider,
                           m0a<BackendClientChooser> backendClientChooserProvider,
                           m0a<AccountsRetrieverHolder> accountsRetrieverHolderProvider) {
        this.contextProvider = contextProvider;
        this.backendClientChooserProvider = backendClientChooserProvider;
        this.accountsRetrieverHolderProvider = accountsRetrieverHolderProvider;
    }

    public static ServiceFactory create(m0a<Context> contextProvider,
            m0a<BackendClientChooser> backendClientChooserProvider,
            m0a<AccountsRetrieverHolder> accountsRetrieverHolderProvider) {

        return new ServiceFactory(contextProvider, backendClientChooserProvider,
                accountsRetrieverHolderProvider);
    }

    /**
     * Lets callers that already hold the three dependencies build the service without providers.
     */
    public static AccountService newInstance(Context context,
            BackendClientChooser backendClientChooser,
            AccountsRetrieverHolder accountsRetrieverHolder) {

        return new AccountService(context, backendClientChooser, accountsRetrieverHolder);
    }

    @Override
    public AccountService get() {
        // Each provider is queried once per get(), in order: context, backend chooser, accounts
        // holder.
        return newInstance(contextProvider.get(),
                backendClientChooserProvider.get(),
                accountsRetrieverHolderProvider.get());
    }
}
