package unnamed;

import java.io.IOException;

public final class InferenceEventEncoder implements wp8 {
    /**
     * Shared single instance; the class holds only static state.
     */
    public static final InferenceEventEncoder INSTANCE = new InferenceEventEncoder();
    /**
     * Built once in the static block from the name inferenceCommonLogEvent with IntEncodingBuilder
     * tag 1.
     */
    public static final pl4 inferenceCommonLogEventKey;
    /**
     * Built the same way from the name imageInfo with tag 2, so the two keys carry different tags.
     */
    public static final pl4 imageInfoKey;

    static {
        pl4.b builder = pl4.a("inferenceCommonLogEvent");
        IntEncodingBuilder serviceBuilder = new IntEncodingBuilder();
        serviceBuilder.setTag(1);
        inferenceCommonLogEventKey = builder
                .b(serviceBuilder.build())
                .a();

        pl4.b imageInfoBuilder = pl4.a("imageInfo");
        IntEncodingBuilder imageInfoServiceBuilder = new IntEncodingBuilder();
        imageInfoServiceBuilder.setTag(2);
        imageInfoKey = imageInfoBuilder
                .b(imageInfoServiceBuilder.build())
                .a();
    }

    @Override
    public final void a(Object objects, Object objects2) throws IOException {
        LogEvent logEvent = (LogEvent) objects;
        DataEncoderContext dataEncoderContext = (DataEncoderContext) objects2;
        throw null;
    }
}
