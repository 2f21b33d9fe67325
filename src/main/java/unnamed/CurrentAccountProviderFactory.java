package unnamed;

import com.yandex.passport.internal.account.MasterAccountHolder;
import com.yandex.passport.internal.core.accounts.ImmediateAccountProvider;
import com.yandex.passport.internal.storage.PreferenceStorage;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class CurrentAccountProviderFactory implements Factory<MasterAccountHolder> {
   public final Provider<PreferenceStorage> storageProvider;
   public final Provider<ImmediateAccountProvider> accountsProvider;

   public CurrentAccountProviderFactory(Provider<PreferenceStorage> storageProvider, Provider<ImmediateAccountProvider> accountsProvider) {
      super();
      this.storageProvider = storageProvider;
      this.accountsProvider = accountsProvider;
   }

   public static CurrentAccountProviderFactory create(Provider<PreferenceStorage> storageProvider, Provider<ImmediateAccountProvider> accountsProvider) {
      return new CurrentAccountProviderFactory(storageProvider, accountsProvider);
   }

   /**
    * Builds directly from dependencies that are already resolved, without going through the
    * providers.
    */
   public static MasterAccountHolder newInstance(PreferenceStorage storage, ImmediateAccountProvider retriever) {
      return new MasterAccountHolder(storage, retriever);
   }

   @Override
   public MasterAccountHolder get() {
      return newInstance(this.storageProvider.get(), this.accountsProvider.get());
   }
}
