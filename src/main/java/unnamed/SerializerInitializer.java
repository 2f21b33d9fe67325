/*
 * Zero-argument initializer whose invoke() returns the JsonNullSerializer singleton typed as
 * KSerializer<Object>, ready for use as a lazy factory.
 */
package unnamed;

public final class SerializerInitializer extends Lambda<KSerializer<Object>> implements Function0<KSerializer<Object>> {
    public static final SerializerInitializer INSTANCE = new SerializerInitializer();

    public SerializerInitializer() {
        super(0);
    }

    @Override
    public final KSerializer<Object> invoke() {
        // Casting through the raw type lets the generic type change without an
        // unchecked-conversion error.
        return (KSerializer<Object>) (KSerializer) JsonNullSerializer.INSTANCE;
    }
}
