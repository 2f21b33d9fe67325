/*
 * Singleton wp8 implementation whose a method takes an ErrorOptions value and a
 * DataEncoderContext. A static block builds two pl4 descriptors once: errorCode with a ProtoField
 * given 1, and options with a ProtoField given 2.
 */
package unnamed;

import java.io.IOException;

public final class ErrorOptionsEncoder implements wp8 {
    public static final ErrorOptionsEncoder INSTANCE = new ErrorOptionsEncoder();
    public static final pl4 ERROR_CODE_DESCRIPTOR;
    public static final pl4 OPTIONS_DESCRIPTOR;

    static {
        // Each descriptor follows the same steps: name it, set the number on a ProtoField, attach
        // that field through b, then build the pl4 with a.
        pl4.b errorCodeBuilder = pl4.a("errorCode");
        ProtoField errorCodeField = new ProtoField();
        errorCodeField.a(1);
        ERROR_CODE_DESCRIPTOR = errorCodeBuilder.b(errorCodeField.b()).a();
        pl4.b optionsBuilder = pl4.a("options");
        ProtoField optionsField = new ProtoField();
        optionsField.a(2);
        OPTIONS_DESCRIPTOR = optionsBuilder.b(optionsField.b()).a();
    }

    @Override
    public final void a(Object value, Object encoderContext) throws IOException {
        // Both casts run before the throw, so an argument of another type fails with
        // ClassCastException first.
        ErrorOptions errorOptions = (ErrorOptions) value;
        DataEncoderContext context = (DataEncoderContext) encoderContext;
        // Always fails with a NullPointerException.
        throw null;
    }
}
