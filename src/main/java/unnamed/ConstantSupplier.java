package unnamed;

/**
 * Holds no state. Use the shared INSTANCE.
 */
public final class ConstantSupplier implements ObjectSupplier {
    public static final ConstantSupplier INSTANCE = new ConstantSupplier();

    @Override
    public final Object supply() {
        // reads the holder so that its class is initialized first
        ValueSource source = ValueSources.DEFAULT;
        return DefaultValues.create();
    }
}
