/*
 * Singleton encoder for DiagnosticEvent. Its static initializer builds two field descriptors once:
 * eventType tagged 1 and errorCode tagged 2.
 */
package unnamed;

import java.io.IOException;

public final class DiagnosticEventEncoder implements Encoder2 {
    public static final DiagnosticEventEncoder INSTANCE = new DiagnosticEventEncoder();
    public static final FieldDescriptor EVENT_TYPE_DESCRIPTOR;
    public static final FieldDescriptor ERROR_CODE_DESCRIPTOR;

    static {
        // Each descriptor pairs a field name with a tag property built by its own ProtoTagBuilder.
        FieldDescriptor.Builder eventTypeBuilder = FieldDescriptor.builder("eventType");
        ProtoTagBuilder eventTypeTag = new ProtoTagBuilder();
        eventTypeTag.tag(1);
        EVENT_TYPE_DESCRIPTOR = eventTypeBuilder.withProperty(eventTypeTag.build()).build();
        FieldDescriptor.Builder errorCodeBuilder = FieldDescriptor.builder("errorCode");
        ProtoTagBuilder errorCodeTag = new ProtoTagBuilder();
        errorCodeTag.tag(2);
        ERROR_CODE_DESCRIPTOR = errorCodeBuilder.withProperty(errorCodeTag.build()).build();
    }

    @Override // unnamed.Encoder2
    public final void encode(Object obj, Object obj2) throws IOException {
        // Both arguments are cast to the types this encoder expects, so passing anything else
        // throws ClassCastException.
        DiagnosticEvent event = (DiagnosticEvent) obj;
        DataEncoderContext dataEncoderContext = (DataEncoderContext) obj2;
        throw null;
    }
}
