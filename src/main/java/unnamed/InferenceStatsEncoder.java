/*
 * Describes how InferenceStats are encoded. The static block builds three field descriptors once,
 * for the log event key, event count and duration stats, each given its own tag, 1 to 3, through a
 * ProtoFieldBuilder property. encode receives the stats and a DataEncoderContext as plain Objects
 * and casts them.
 */
package unnamed;

import java.io.IOException;

public final class InferenceStatsEncoder implements Encoder2 {
    /**
     * One shared encoder with no per-instance state.
     */
    public static final InferenceStatsEncoder INSTANCE = new InferenceStatsEncoder();
    public static final FieldDescriptor LOG_EVENT_KEY;
    public static final FieldDescriptor EVENT_COUNT;
    public static final FieldDescriptor INFERENCE_DURATION_STATS;

    static {
        // Tags 1, 2 and 3 must stay distinct, since each one identifies a field.
        FieldDescriptor.Builder logEventKeyBuilder = FieldDescriptor.builder("logEventKey");
        ProtoFieldBuilder builder = new ProtoFieldBuilder();
        builder.tag(1);
        LOG_EVENT_KEY = logEventKeyBuilder.withProperty(builder.build()).build();
        FieldDescriptor.Builder eventCountBuilder = FieldDescriptor.builder("eventCount");
        ProtoFieldBuilder builder2 = new ProtoFieldBuilder();
        builder2.tag(2);
        EVENT_COUNT = eventCountBuilder.withProperty(builder2.build()).build();
        FieldDescriptor.Builder inferenceDurationStatsBuilder = FieldDescriptor.builder("inferenceDurationStats");
        ProtoFieldBuilder builder3 = new ProtoFieldBuilder();
        builder3.tag(3);
        INFERENCE_DURATION_STATS = inferenceDurationStatsBuilder.withProperty(builder3.build()).build();
    }

    @Override
    public final void encode(Object value, Object target) throws IOException {
        // Wrong argument types fail here with ClassCastException.
        InferenceStats stats = (InferenceStats) value;
        DataEncoderContext encoderContext = (DataEncoderContext) target;
        throw null;
    }
}
