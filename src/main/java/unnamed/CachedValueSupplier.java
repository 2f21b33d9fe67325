/*
 * Singleton Supplier2 whose get returns whatever ValueCache.get() gives at call time.
 */
package unnamed;

public final class CachedValueSupplier implements Supplier2 {
    public static final CachedValueSupplier INSTANCE = new CachedValueSupplier();

    @Override
    public final Object get() {
        ConfigFlag flag = ConfigFlags.current;
        return ValueCache.get();
    }
}
