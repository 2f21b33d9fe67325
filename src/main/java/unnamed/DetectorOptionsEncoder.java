/*
 * Singleton Encoder2 for DetectorOptions that declares two named field descriptors.
 * detectorOptions is tagged 1 and errorCode is tagged 2, each through a ProtoFieldBuilder attached
 * with withProperty.
 */
package unnamed;

import java.io.IOException;

public final class DetectorOptionsEncoder implements Encoder2 {
  public static final DetectorOptionsEncoder INSTANCE = new DetectorOptionsEncoder();

  public static final FieldDescriptor detectorOptionsDescriptor;
  public static final FieldDescriptor errorCodeDescriptor;

  static {
    FieldDescriptor.Builder detectorOptionsBuilder = FieldDescriptor.builder("detectorOptions");
    ProtoFieldBuilder detectorOptionsTag = new ProtoFieldBuilder();
    detectorOptionsTag.setTag(1);
    detectorOptionsDescriptor = detectorOptionsBuilder.withProperty(detectorOptionsTag.build()).build();
    FieldDescriptor.Builder errorCodeBuilder = FieldDescriptor.builder("errorCode");
    ProtoFieldBuilder errorCodeTag = new ProtoFieldBuilder();
    errorCodeTag.setTag(2);
    errorCodeDescriptor = errorCodeBuilder.withProperty(errorCodeTag.build()).build();
  }

  @Override
  public final void encode(Object obj, Object ctx) throws IOException {
    // obj must be a DetectorOptions and ctx a DataEncoderContext. Any other type fails the cast
    // with ClassCastException.
    DetectorOptions detectorOptions = (DetectorOptions)obj;
    DataEncoderContext encoderContext = (DataEncoderContext)ctx;
    throw null;
  }
}
