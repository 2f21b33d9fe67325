/*
 * Stateless singleton function that casts its argument to byte[]. A non-array argument throws
 * ClassCastException, while null passes through unchanged.
 */
package unnamed;

public final class ByteArrayCaster implements ObjectFunction {
    public static final ByteArrayCaster INSTANCE = new ByteArrayCaster();

    @Override
    public final Object apply(Object value) {
        return (byte[]) value;
    }
}
