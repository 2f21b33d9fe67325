package unnamed;

public final class CurrentAccountProviderFactory implements InstanceFactory<CurrentAccountProvider> {
   public final Provider2<PreferenceStorage> storageProvider;
   public final Provider2<AccountsRetriever> accountsProvider;

   public CurrentAccountProviderFactory(Provider2<PreferenceStorage> storageProvider, Provider2<AccountsRetriever> accountsProvider) {
      super();
      this.storageProvider = storageProvider;
      this.accountsProvider = accountsProvider;
   }

   public static CurrentAccountProviderFactory create(Provider2<PreferenceStorage> storageProvider, Provider2<AccountsRetriever> accountsProvider) {
      return new CurrentAccountProviderFactory(storageProvider, accountsProvider);
   }

   /**
    * Builds directly from dependencies that are already resolved, without going through the
    * providers.
    */
   public static CurrentAccountProvider newInstance(PreferenceStorage storage, AccountsRetriever retriever) {
      return new CurrentAccountProvider(storage, retriever);
   }

   @Override
   public CurrentAccountProvider get() {
      return newInstance(this.storageProvider.get(), this.accountsProvider.get());
   }
}
