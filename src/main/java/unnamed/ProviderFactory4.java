/*
 * A dependency provider that builds a new WishController from the UI and source providers on every
 * get call. newInstance builds one from dependencies that are already resolved.
 */
package unnamed;

public final class ProviderFactory4 implements Provider3<WishController> {
    public final Provider2<WishUi> uiProvider;
    public final Provider2<WishSource> sourceProvider;

    public ProviderFactory4(Provider2<WishUi> uiProvider, Provider2<WishSource> sourceProvider) {
        this.uiProvider = uiProvider;
        this.sourceProvider = sourceProvider;
    }

    public static WishController newInstance(final WishUi wishUi, final WishSource wishSource) {
        return new WishController(wishUi, wishSource);
    }

    @Override
    public WishController get() {
        // Each call takes values from both providers again, and whether those are shared depends
        // on the providers.
        return newInstance(this.uiProvider.get(), this.sourceProvider.get());
    }

    public static ProviderFactory4 create(Provider2<WishUi> uiProvider, Provider2<WishSource> sourceProvider) {
        return new ProviderFactory4(uiProvider, sourceProvider);
    }
}
