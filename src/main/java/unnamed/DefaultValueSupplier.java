package unnamed;

/**
 * Stateless singleton; each zza() call returns nah.e().
 */
public final class DefaultValueSupplier implements osf {
    public static final DefaultValueSupplier INSTANCE = new DefaultValueSupplier();

    @Override
    public final Object zza() {
        // Reading the field makes sure its class is initialised first.
        dtf ignored = itf.c;
        return nah.e();
    }
}
