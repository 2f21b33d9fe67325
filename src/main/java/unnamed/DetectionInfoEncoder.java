/*
 * Singleton Encoder2 for DetectionInfo that declares descriptors for three named fields:
 * errorCode, imageInfo and isColdCall. Each descriptor carries an IntegerEncoder property tagged
 * 1, 2 and 3 in that order.
 */
package unnamed;

import java.io.IOException;

public final class DetectionInfoEncoder implements Encoder2 {
  public static final DetectionInfoEncoder INSTANCE = new DetectionInfoEncoder();

  public static final FieldDescriptor errorCodeDescriptor;
  public static final FieldDescriptor imageInfoDescriptor;
  public static final FieldDescriptor isColdCallDescriptor;

  static {
    // Each descriptor is built in the same steps: a builder named after the field, a tag object
    // given its number with setTag, and withProperty attaching the built tag before the final
    // build.
    FieldDescriptor.Builder errorCodeBuilder = FieldDescriptor.builder("errorCode");
    IntegerEncoder errorCodeTag = new IntegerEncoder();
    errorCodeTag.setTag(1);
    errorCodeDescriptor = errorCodeBuilder.withProperty(errorCodeTag.build()).build();
    FieldDescriptor.Builder imageInfoBuilder = FieldDescriptor.builder("imageInfo");
    IntegerEncoder imageInfoTag = new IntegerEncoder();
    imageInfoTag.setTag(2);
    imageInfoDescriptor = imageInfoBuilder.withProperty(imageInfoTag.build()).build();
    FieldDescriptor.Builder isColdCallBuilder = FieldDescriptor.builder("isColdCall");
    IntegerEncoder isColdCallTag = new IntegerEncoder();
    isColdCallTag.setTag(3);
    isColdCallDescriptor = isColdCallBuilder.withProperty(isColdCallTag.build()).build();
  }

  @Override
  public final void encode(Object obj, Object ctx) throws IOException {
    // obj must be a DetectionInfo and ctx a DataEncoderContext. Any other type fails the cast with
    // ClassCastException.
    DetectionInfo detectionInfo = (DetectionInfo)obj;
    DataEncoderContext encoderContext = (DataEncoderContext)ctx;
    throw null;
  }
}
