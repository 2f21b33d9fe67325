/*
 * Injection factory for DomikRouter: get asks the provider for a CommonViewModel on every call and
 * wraps it in a new DomikRouter, as newInstance also does for a model the caller supplies.
 */
package unnamed;

public final class DomikRouterFactory implements InstanceFactory<DomikRouter> {
    public final InstanceProvider<CommonViewModel> provider;

    public DomikRouterFactory(InstanceProvider<CommonViewModel> provider) {
        this.provider = provider;
    }

    public static DomikRouterFactory create(InstanceProvider<CommonViewModel> provider) {
        return new DomikRouterFactory(provider);
    }

    public static DomikRouter newInstance(CommonViewModel commonViewModel) {
        return new DomikRouter(commonViewModel);
    }

    @Override
    public DomikRouter get() {
        return newInstance(this.provider.get());
    }
}
