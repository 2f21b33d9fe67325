/*
 * Gives process-wide access to FlagValues. INSTANCE holds a supplier that SupplierUtils builds
 * from a memoize over FlagValuesFactory, and get casts what that supplier returns. Both static
 * helpers go through INSTANCE.
 */
package unnamed;

public final class FlagsProvider implements ValueSupplier {
    public static final FlagsProvider INSTANCE = new FlagsProvider();
    public final ValueSupplier supplier = SupplierUtils.wrap(SupplierUtils.memoize(new FlagValuesFactory()));

    @Override
    public final FlagValues get() {
        return (FlagValues) this.supplier.get();
    }

    public static boolean isFlagEnabled() {
        return INSTANCE.get().isEnabled();
    }

    /**
     * The result is true whenever initialize returns normally, whatever initialize did.
     */
    public static boolean flushAndEnable() {
        INSTANCE.get().initialize();
        return true;
    }
}
