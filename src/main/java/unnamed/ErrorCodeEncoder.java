/*
 * Declares a shared encoder for error events, described by one field, errorCode, tagged 1.
 */
package unnamed;

import java.io.IOException;

public final class ErrorCodeEncoder implements ValueEncoder {
    public static final ErrorCodeEncoder INSTANCE = new ErrorCodeEncoder();
    public static final FieldSpec DESCRIPTOR;

    static {
        // The descriptor is built once when the class loads, with the tag attached as a field
        // property.
        FieldSpec.Builder builder = FieldSpec.builder("errorCode");
        Field field = new Field();
        field.tag(1);
        DESCRIPTOR = builder.withProperty(field.build()).build();
    }

    @Override
    public final void encode(Object obj, Object obj2) throws IOException {
        ErrorEvent event = (ErrorEvent) obj;
        DataEncoderContext context = (DataEncoderContext) obj2;
        // Always fails with a NullPointerException.
        throw null;
    }
}
