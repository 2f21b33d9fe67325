/*
 * Dagger factory for MasterAccountHolder, built from a PreferenceStorage and an
 * ImmediateAccountProvider. get() reads both providers on every call and passes the results to
 * newInstance, so each call constructs a new holder. create gives code a factory, and newInstance
 * skips the providers when the two values are already available.
 */
package unnamed;

import com.yandex.passport.internal.account.MasterAccountHolder;
import com.yandex.passport.internal.core.accounts.ImmediateAccountProvider;
import com.yandex.passport.internal.storage.PreferenceStorage;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class CurrentAccountProviderFactory implements Factory<MasterAccountHolder> {
   public final Provider<PreferenceStorage> preferenceStorageProvider;
   /**
    * Supplies the ImmediateAccountProvider, which is passed to the holder as its accountsRetriever
    * argument.
    */
   public final Provider<ImmediateAccountProvider> accountsRetrieverProvider;

   public CurrentAccountProviderFactory(Provider<PreferenceStorage> preferenceStorageProvider, Provider<ImmediateAccountProvider> accountsRetrieverProvider) {
      super();
      this.preferenceStorageProvider = preferenceStorageProvider;
      this.accountsRetrieverProvider = accountsRetrieverProvider;
   }

   public static CurrentAccountProviderFactory create(Provider<PreferenceStorage> preferenceStorageProvider, Provider<ImmediateAccountProvider> accountsRetrieverProvider) {
      return new CurrentAccountProviderFactory(preferenceStorageProvider, accountsRetrieverProvider);
   }

   public static MasterAccountHolder newInstance(PreferenceStorage preferenceStorage, ImmediateAccountProvider accountsRetriever) {
      return new MasterAccountHolder(preferenceStorage, accountsRetriever);
   }

   @Override
   public MasterAccountHolder get() {
      return newInstance(this.preferenceStorageProvider.get(), this.accountsRetrieverProvider.get());
   }
}
