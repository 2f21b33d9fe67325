/*
 * Describes how an ImageInferenceEvent is encoded. Three field descriptors are built once, in the
 * static block, each pairing a field name with its own tag, 1 to 3, through an IntegerEncoder
 * property. encode receives the event and a DataEncoderContext as plain Objects and casts them.
 */
package unnamed;

import java.io.IOException;

public final class InferenceCommonEncoder implements Encoder2 {
    /**
     * One shared encoder; it has no per-instance state.
     */
    public static final InferenceCommonEncoder INSTANCE = new InferenceCommonEncoder();
    public static final FieldDescriptor INFERENCE_COMMON_LOG_EVENT;
    public static final FieldDescriptor PARAMS;
    public static final FieldDescriptor IMAGE_INFO;

    static {
        // Each descriptor gets its own tag, so the three fields can be told apart in the encoded
        // output.
        FieldDescriptor.Builder inferenceCommonLogEventBuilder = FieldDescriptor.builder("inferenceCommonLogEvent");
        IntegerEncoder builder = new IntegerEncoder();
        builder.tag(1);
        INFERENCE_COMMON_LOG_EVENT = inferenceCommonLogEventBuilder.withProperty(builder.build()).build();
        FieldDescriptor.Builder paramsBuilder = FieldDescriptor.builder("params");
        IntegerEncoder builder2 = new IntegerEncoder();
        builder2.tag(2);
        PARAMS = paramsBuilder.withProperty(builder2.build()).build();
        FieldDescriptor.Builder imageInfoBuilder = FieldDescriptor.builder("imageInfo");
        IntegerEncoder builder3 = new IntegerEncoder();
        builder3.tag(3);
        IMAGE_INFO = imageInfoBuilder.withProperty(builder3.build()).build();
    }

    @Override
    public final void encode(Object value, Object target) throws IOException {
        // A value that is not an ImageInferenceEvent, or a target that is not a
        // DataEncoderContext, fails here with ClassCastException.
        ImageInferenceEvent event = (ImageInferenceEvent) value;
        DataEncoderContext encoderContext = (DataEncoderContext) target;
        throw null;
    }
}
