/*
 * Factory that builds a ChatPresenter from six Provider2 sources. create wraps the constructor.
 * get reads each provider once per call, in field order, and passes the values to newInstance,
 * which calls the ChatPresenter constructor. newInstance can also be used directly with values
 * that are already resolved.
 */
package unnamed;

public final class ProviderFactory implements vi4<ChatPresenter> {

    /**
     * provider1 to provider6 map by position onto the dispatchers, network use case, reporter,
     * callbacks, router and options parameters.
     */
    public final Provider2<CoroutineDispatchers> provider1;
    public final Provider2<NetworkUseCase> provider2;
    public final Provider2<PassportEventReporter> provider3;
    public final Provider2<ChatPresenter.Callbacks> provider4;
    public final Provider2<ChatPresenter.Router> provider5;
    public final Provider2<ChatPresenter.Options> provider6;

    public ProviderFactory(Provider2<CoroutineDispatchers> provider1, Provider2<NetworkUseCase> provider2, Provider2<PassportEventReporter> provider3, Provider2<ChatPresenter.Callbacks> provider4, Provider2<ChatPresenter.Router> provider5, Provider2<ChatPresenter.Options> provider6) {
        this.provider1 = provider1;
        this.provider2 = provider2;
        this.provider3 = provider3;
        this.provider4 = provider4;
        this.provider5 = provider5;
        this.provider6 = provider6;
    }

    public static ProviderFactory create(Provider2<CoroutineDispatchers> provider1, Provider2<NetworkUseCase> provider2, Provider2<PassportEventReporter> provider3, Provider2<ChatPresenter.Callbacks> provider4, Provider2<ChatPresenter.Router> provider5, Provider2<ChatPresenter.Options> provider6) {
        return new ProviderFactory(provider1, provider2, provider3, provider4, provider5, provider6);
    }

    public static ChatPresenter newInstance(CoroutineDispatchers dispatchers, NetworkUseCase networkUseCase, PassportEventReporter reporter, ChatPresenter.Callbacks callbacks, ChatPresenter.Router router, ChatPresenter.Options options) {
        return new ChatPresenter(dispatchers, networkUseCase, reporter, callbacks, router, options);
    }

    @Override
    public ChatPresenter get() {
        // A new ChatPresenter is made on every call; the factory keeps no instance.
        return newInstance(provider1.get(), provider2.get(), provider3.get(), provider4.get(), provider5.get(), provider6.get());
    }
}
