/*
 * Describes how a language log event is encoded as three integer-tagged fields: language with tag
 * 1, durationMs with tag 2 and errorCode with tag 3. The static block builds the shared encoder
 * and each field descriptor by attaching an IntegerEncoder property, carrying its tag, to a
 * builder named after the field.
 */
package unnamed;

import java.io.IOException;

public final class ClientLogEncoder implements Encoder {
    public static final ClientLogEncoder INSTANCE;
    public static final FieldDescriptor LANGUAGE_DESCRIPTOR;
    public static final FieldDescriptor DURATION_MS_DESCRIPTOR;
    public static final FieldDescriptor ERROR_CODE_DESCRIPTOR;

    @Override
    public final void encode(Object value, Object context) throws IOException {
        // The casts throw ClassCastException for any other argument types.
        LanguageLogEvent event = (LanguageLogEvent) value;
        DataEncoderContext encoderContext = (DataEncoderContext) context;
        throw null;
    }

    static {
        INSTANCE = new ClientLogEncoder();
        FieldDescriptor.Builder builder = FieldDescriptor.builder("language");
        IntegerEncoder property = new IntegerEncoder();
        property.setTag(1);
        LANGUAGE_DESCRIPTOR = builder.withProperty(property.build()).build();
        builder = FieldDescriptor.builder("durationMs");
        property = new IntegerEncoder();
        property.setTag(2);
        DURATION_MS_DESCRIPTOR = builder.withProperty(property.build()).build();
        builder = FieldDescriptor.builder("errorCode");
        property = new IntegerEncoder();
        property.setTag(3);
        ERROR_CODE_DESCRIPTOR = builder.withProperty(property.build()).build();
    }
}
