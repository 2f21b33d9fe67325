/*
 * Singleton encoder for detection events whose static block builds one field descriptor each for
 * errorCode, isColdCall and imageInfo, attaching proto tags 1, 2 and 3.
 */
package unnamed;

import java.io.IOException;

public final class EventEncoder2 implements Encoder2 {
    public static final EventEncoder2 INSTANCE = new EventEncoder2();
    public static final FieldDescriptor isColdCallDescriptor;
    public static final FieldDescriptor errorCodeDescriptor;
    public static final FieldDescriptor imageInfoDescriptor;

    static {
        // Each descriptor pairs a field name with a tag property; the tags must stay distinct and
        // unchanged, since they identify the fields in encoded output.
        FieldDescriptor.Builder errorCodeBuilder = FieldDescriptor.builder("errorCode");
        ProtoFieldBuilder errorCodeTag = new ProtoFieldBuilder();
        errorCodeTag.tag(1);
        errorCodeDescriptor = errorCodeBuilder.withProperty(errorCodeTag.build()).build();
        FieldDescriptor.Builder isColdCallBuilder = FieldDescriptor.builder("isColdCall");
        ProtoFieldBuilder isColdCallTag = new ProtoFieldBuilder();
        isColdCallTag.tag(2);
        isColdCallDescriptor = isColdCallBuilder.withProperty(isColdCallTag.build()).build();
        FieldDescriptor.Builder imageInfoBuilder = FieldDescriptor.builder("imageInfo");
        ProtoFieldBuilder imageInfoTag = new ProtoFieldBuilder();
        imageInfoTag.tag(3);
        imageInfoDescriptor = imageInfoBuilder.withProperty(imageInfoTag.build()).build();
    }

    @Override
    public final void encode(Object obj, Object obj2) throws IOException {
        // Both arguments arrive untyped through the interface and are cast, so a wrong argument
        // type fails with ClassCastException.
        DetectionEvent event = (DetectionEvent) obj;
        EncoderContext context = (EncoderContext) obj2;
        throw null;
    }
}
