/*
 * Shared encoder that rejects every value. Its exception names the value's canonical class, so a
 * String yields java.lang.String in the message.
 */
package unnamed;

public final class ThrowingEncoder implements wp8 {

    public static final ThrowingEncoder INSTANCE = new ThrowingEncoder();

    @Override
    public final void a(Object value, Object unused) {
        xp8 valueEncoderContext = (xp8) unused;
        throw new d24("Couldn't find encoder for type " + value.getClass().getCanonicalName());
    }
}
