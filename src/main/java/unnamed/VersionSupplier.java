package unnamed;

public final class VersionSupplier implements Supplier2 {
    public static final VersionSupplier INSTANCE = new VersionSupplier();

    @Override
    public final Object getVersion() {
        // Reading the holder's field makes sure its class is initialized first.
        VersionFlags flags = VersionFlagsHolder.INSTANCE;
        // Narrowed to int and boxed, so callers receive an Integer.
        return Integer.valueOf((int) VersionInfo.currentVersion());
    }
}
