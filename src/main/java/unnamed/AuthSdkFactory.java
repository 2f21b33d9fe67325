package unnamed;

/**
 * Each get() resolves the holder from its provider and creates a new instance; nothing is cached.
 */
public final class AuthSdkFactory implements Factory<com.yandex.passport.internal.authsdk.a> {
    public final Provider2<AccountsRetrieverHolder> accountsRetrieverHolderProvider;

    public AuthSdkFactory(Provider2<AccountsRetrieverHolder> accountsRetrieverHolder) {
        this.accountsRetrieverHolderProvider = accountsRetrieverHolder;
    }

    public static AuthSdkFactory create(Provider2<AccountsRetrieverHolder> accountsRetrieverHolder) {
        return new AuthSdkFactory(accountsRetrieverHolder);
    }

    /**
     * Constructs directly without a provider, and each call returns a new instance.
     */
    public static com.yandex.passport.internal.authsdk.a newInstance(AccountsRetrieverHolder accountsRetrieverHolder) {
        return new com.yandex.passport.internal.authsdk.a(accountsRetrieverHolder);
    }

    @Override
    public com.yandex.passport.internal.authsdk.a get() {
        return newInstance(this.accountsRetrieverHolderProvider.get());
    }
}
