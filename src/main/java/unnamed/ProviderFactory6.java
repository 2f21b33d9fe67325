/*
 * Abstract registry for provider registrations and settings; getInstance returns one shared
 * ProviderFactory6Impl, created when Holder is first loaded.
 */
package unnamed;

public abstract class ProviderFactory6 {

    public static class Holder {
        public static final ProviderFactory6 INSTANCE = new ProviderFactory6Impl();
    }

    public static ProviderFactory6 getInstance() {
        return ProviderFactory6.Holder.INSTANCE;
    }

    public abstract void register(ProviderRegistration s);

    public abstract ProviderSettings getSettings();
}
