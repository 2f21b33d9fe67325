/*
 * Holds one shared encoder instance and three field descriptors: detectorMode,
 * streamModeSmoothingRatio and rawSizeMaskEnabled. The static block builds each descriptor from
 * its field name plus an integer property carrying tag 1, 2 or 3 respectively.
 */
package unnamed;

import java.io.IOException;

public final class DetectorConfigEncoder implements Encoder2 {

    public static final DetectorConfigEncoder INSTANCE = new DetectorConfigEncoder();
    public static final FieldDescriptor detectorModeDescriptor;
    public static final FieldDescriptor streamModeSmoothingRatioDescriptor;
    public static final FieldDescriptor rawSizeMaskEnabledDescriptor;

    static {
        // A new IntegerEncoder is created for each field, so each descriptor's property carries
        // only its own tag, 1, 2 and 3 in turn.
        FieldDescriptor.Builder builder = FieldDescriptor.builder("detectorMode");
        IntegerEncoder integerEncoder = new IntegerEncoder();
        integerEncoder.setTag(1);
        detectorModeDescriptor = builder.withProperty(integerEncoder.build()).build();

        builder = FieldDescriptor.builder("streamModeSmoothingRatio");
        integerEncoder = new IntegerEncoder();
        integerEncoder.setTag(2);
        streamModeSmoothingRatioDescriptor = builder.withProperty(integerEncoder.build()).build();

        builder = FieldDescriptor.builder("rawSizeMaskEnabled");
        integerEncoder = new IntegerEncoder();
        integerEncoder.setTag(3);
        rawSizeMaskEnabledDescriptor = builder.withProperty(integerEncoder.build()).build();
    }

    @Override
    public final void encode(Object obj, Object obj2) throws IOException {
        MessageRecord receivedMessage;

        receivedMessage = (MessageRecord) obj;
        DataEncoderContext dataEncoderContext = (DataEncoderContext) obj2;

        throw null;
    }
}
