/*
 * Defines the field layout of an inference log event for a descriptor-based encoder. The static
 * block builds three descriptors once, one for each field name with its protobuf tag:
 * inferenceCommonLogEvent is 1, options is 2 and imageInfo is 3.
 */
package unnamed;

import java.io.IOException;

public final class InferenceEventEncoder4 implements Encoder2 {
    public static final InferenceEventEncoder4 INSTANCE = new InferenceEventEncoder4();
    public static final FieldDescriptor inferenceCommonLogEventDescriptor;
    public static final FieldDescriptor optionsDescriptor;
    public static final FieldDescriptor imageInfoDescriptor;

    static {
        // Each descriptor pairs the field name with a property that carries its tag. The builder
        // variables are reused for each field, so each build() must happen before the next builder
        // is assigned.
        FieldDescriptor.Builder builder = FieldDescriptor.builder("inferenceCommonLogEvent");
        ProtoFieldBuilder builder2 = new ProtoFieldBuilder();
        builder2.setTag(1);
        inferenceCommonLogEventDescriptor = builder.withProperty(builder2.build()).build();

        builder = FieldDescriptor.builder("options");
        builder2 = new ProtoFieldBuilder();
        builder2.setTag(2);
        optionsDescriptor = builder.withProperty(builder2.build()).build();

        builder = FieldDescriptor.builder("imageInfo");
        builder2 = new ProtoFieldBuilder();
        builder2.setTag(3);
        imageInfoDescriptor = builder.withProperty(builder2.build()).build();
    }

    @Override
    public final void encode(Object o, Object o2) throws IOException {
        InferenceLogEvent logEvent = (InferenceLogEvent) o;
        DataEncoderContext ctx = (DataEncoderContext) o2;
        throw null;
    }
}
