/*
 * Object encoder for LogEvent values, exposed as the single shared INSTANCE, with field
 * descriptors for three fields of the event.
 */
package unnamed;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import java.io.IOException;

public final class LogEventEncoder implements ObjectEncoder {
    public static final LogEventEncoder INSTANCE;
    public static final FieldDescriptor optionsDescriptor;
    public static final FieldDescriptor imageInfoDescriptor;
    public static final FieldDescriptor inferenceCommonLogEventDescriptor;

    static {
        // Each descriptor pairs a field name with an integer key built through IntegerEncoder:
        // inferenceCommonLogEvent gets 1, options 2 and imageInfo 3; they are created in that key
        // order, not in field declaration order.
        INSTANCE = new LogEventEncoder();
        IntegerEncoder eventTag = new IntegerEncoder();
        eventTag.setKey(1);
        inferenceCommonLogEventDescriptor = FieldDescriptor.builder("inferenceCommonLogEvent").withProperty(
                eventTag.build()).build();
        IntegerEncoder optionsTag = new IntegerEncoder();
        optionsTag.setKey(2);
        optionsDescriptor = FieldDescriptor.builder("options").withProperty(
                optionsTag.build()).build();
        IntegerEncoder imageInfoTag = new IntegerEncoder();
        imageInfoTag.setKey(3);
        imageInfoDescriptor = FieldDescriptor.builder("imageInfo").withProperty(
                imageInfoTag.build()).build();
    }

    @Override
    public final void encode(Object eventObj, Object contextObj) throws IOException {
        LogEvent logEvent = (LogEvent)eventObj;
        ObjectEncoderContext context = (ObjectEncoderContext)contextObj;
        throw null;
    }
}
