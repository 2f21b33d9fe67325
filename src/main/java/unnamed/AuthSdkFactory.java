/*
 * Supplies AuthSdkProviderHelper instances for dependency injection. Each get resolves the held
 * ImmediateAccountProvider provider and passes the result to the helper's constructor. The static
 * create and newInstance let generated code build the factory or the helper directly.
 */
package unnamed;

import com.yandex.passport.internal.authsdk.AuthSdkProviderHelper;
import com.yandex.passport.internal.core.accounts.ImmediateAccountProvider;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class AuthSdkFactory implements Factory<AuthSdkProviderHelper> {
    public final Provider<ImmediateAccountProvider> accountsRetrieverHolderProvider;

    public AuthSdkFactory(Provider<ImmediateAccountProvider> accountsRetrieverHolder) {
        this.accountsRetrieverHolderProvider = accountsRetrieverHolder;
    }

    public static AuthSdkFactory create(Provider<ImmediateAccountProvider> accountsRetrieverHolder) {
        return new AuthSdkFactory(accountsRetrieverHolder);
    }

    public static AuthSdkProviderHelper newInstance(ImmediateAccountProvider accountsRetrieverHolder) {
        return new AuthSdkProviderHelper(accountsRetrieverHolder);
    }

    @Override
    public AuthSdkProviderHelper get() {
        // No instance is cached here, so every get call builds a new helper.
        return newInstance(this.accountsRetrieverHolderProvider.get());
    }
}
