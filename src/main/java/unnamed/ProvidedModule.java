/*
 * Stateless singleton source of NavigatorContract. create returns the holder's single instance,
 * and every get fetches the contract from AppComponent2.Companion and passes it through
 * Preconditions2.provideComponent.
 */
package unnamed;

public final class ProvidedModule implements vi4<NavigatorContract> {
    public static ProvidedModule create() {
        return InstanceHolder.getInstance();
    }

    public static NavigatorContract provideNavigatorContract() {
        return Preconditions2.provideComponent(AppComponent2.Companion.getNavigatorContract());
    }

    @Override
    public NavigatorContract get() {
        return provideNavigatorContract();
    }

    /**
     * The JVM loads this nested class on first access, so INSTANCE is created lazily.
     */
    public static final class InstanceHolder {
        public static final ProvidedModule INSTANCE = new ProvidedModule();

        public static ProvidedModule getInstance() {
            return INSTANCE;
        }
    }
}
