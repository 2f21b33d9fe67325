/*
 * Encoder for InferenceEvent values with three field descriptors, named inferenceCommonLogEvent,
 * options and imageInfo. ProtoFieldBuilder tags them 1, 2 and 3. All three are built once in the
 * static initializer. encode casts its value and context to InferenceEvent and DataEncoderContext.
 */
package unnamed;

import java.io.IOException;

public final class LogEventEncoder2 implements ValueEncoder {
   public static final LogEventEncoder2 INSTANCE = new LogEventEncoder2();
   public static final FieldInfo inferenceEventDescriptor;
   public static final FieldInfo optionsDescriptor;
   public static final FieldInfo imageInfoDescriptor;

   static {
      // Each descriptor pairs a field name with a property that carries its tag; builder and field
      // are reused variables and are rebuilt for each descriptor.
      FieldInfo.Builder builder = FieldInfo.builder("inferenceCommonLogEvent");
      ProtoFieldBuilder field = new ProtoFieldBuilder();
      field.tag(1);
      inferenceEventDescriptor = builder.withProperty(field.build()).build();
      builder = FieldInfo.builder("options");
      field = new ProtoFieldBuilder();
      field.tag(2);
      optionsDescriptor = builder.withProperty(field.build()).build();
      builder = FieldInfo.builder("imageInfo");
      field = new ProtoFieldBuilder();
      field.tag(3);
      imageInfoDescriptor = builder.withProperty(field.build()).build();
   }

   @Override
   public void encode(Object value, Object context) throws IOException {
      InferenceEvent event = (InferenceEvent)value;
      DataEncoderContext encoderContext = (DataEncoderContext)context;
      throw null;
   }
}
