/*
 * Holds one shared encoder and three field descriptors for inference events, named
 * inferenceCommonLogEvent, options and imageInfo, carrying integer tags 1, 2 and 3.
 */
package unnamed;

import java.io.IOException;

public final class InferenceEventEncoder2 implements Encoder2 {
    public static final InferenceEventEncoder2 INSTANCE = new InferenceEventEncoder2();

    public static final FieldDescriptor inferenceCommonLogEventDescriptor;
    public static final FieldDescriptor optionsDescriptor;

    public static final FieldDescriptor imageInfoDescriptor;

    static {
        // Each descriptor is built the same way: name the field, set the tag on a fresh
        // IntegerEncoder, then attach that encoder's built value as the descriptor's property.
        FieldDescriptor.Builder builder = FieldDescriptor.builder("inferenceCommonLogEvent");
        IntegerEncoder integerEncoder = new IntegerEncoder();
        integerEncoder.setTag(1);
        inferenceCommonLogEventDescriptor = builder.withProperty(integerEncoder.build()).build();
        FieldDescriptor.Builder builder2 = FieldDescriptor.builder("options");
        IntegerEncoder integerEncoder2 = new IntegerEncoder();
        integerEncoder2.setTag(2);
        optionsDescriptor = builder2.withProperty(integerEncoder2.build()).build();
        FieldDescriptor.Builder builder3 = FieldDescriptor.builder("imageInfo");
        IntegerEncoder integerEncoder3 = new IntegerEncoder();
        integerEncoder3.setTag(3);
        imageInfoDescriptor = builder3.withProperty(integerEncoder3.build()).build();
    }

    // Encoding is not supported for this event type; always throws.
    @Override
    public final void encode(Object obj, Object obj2) throws IOException {
        // Both arguments are cast first, so an object of another type fails with
        // ClassCastException before the final throw.
        InferenceEvent event = (InferenceEvent) obj;
        DataEncoderContext context = (DataEncoderContext) obj2;
        throw null;
    }
}
