package unnamed;

/**
 * Builds a Presenter.PresenterBuilder from a BaseUrlRequestFactory and a CommonBackendQuery.
 */
public final class PresenterBuilderFactory implements Provider3<Presenter.PresenterBuilder> {
    public final Provider2<BaseUrlRequestFactory> transportProvider;
    public final Provider2<CommonBackendQuery> dispatcherProvider;

    public PresenterBuilderFactory(Provider2<BaseUrlRequestFactory> transportProvider, Provider2<CommonBackendQuery> dispatcherProvider) {
        this.transportProvider = transportProvider;
        this.dispatcherProvider = dispatcherProvider;
    }

    public static PresenterBuilderFactory create(Provider2<BaseUrlRequestFactory> transportProvider, Provider2<CommonBackendQuery> dispatcherProvider) {
        return new PresenterBuilderFactory(transportProvider, dispatcherProvider);
    }

    public static Presenter.PresenterBuilder provideInstance(BaseUrlRequestFactory baseUrlRequestFactory, CommonBackendQuery commonBackendQuery) {
        return new Presenter.PresenterBuilder(baseUrlRequestFactory, commonBackendQuery);
    }

    @Override
    public Presenter.PresenterBuilder get() {
        // The transport provider is read before the dispatcher provider, and each call makes a new
        // builder.
        BaseUrlRequestFactory transport = transportProvider.get();
        CommonBackendQuery dispatcher = dispatcherProvider.get();
        return provideInstance(transport, dispatcher);
    }

}
