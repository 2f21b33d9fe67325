package unnamed;

public final class ConfigSupplier implements Supplier2 {
    public static final ConfigSupplier INSTANCE = new ConfigSupplier();

    @Override
    public final Object get() {
        // reading the field makes sure FlagRegistry is initialized
        FlagEntry entry = FlagRegistry.entry;
        return FlagValues.current();
    }
}
