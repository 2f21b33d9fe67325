/*
 * Holds a single shared encoder for detector events and three field descriptors, named
 * detectorOptions, errorCode and durationMs, with tags 1, 2 and 3. The descriptors are built once,
 * when the class loads.
 */
package unnamed;

import java.io.IOException;

public final class DetectorEventEncoder implements Encoder {
    public static final DetectorEventEncoder INSTANCE = new DetectorEventEncoder();
    public static final pl4 DETECTOR_OPTIONS_DESCRIPTOR;
    public static final pl4 ERROR_CODE_DESCRIPTOR;
    public static final pl4 DURATION_MS_DESCRIPTOR;

    static {
        // Each descriptor is built the same way: name the field, attach a tag built from its
        // number, then build.
        pl4.b builder = pl4.a("detectorOptions");
        ProtoTagBuilder tag1 = new ProtoTagBuilder();
        tag1.tag(1);
        DETECTOR_OPTIONS_DESCRIPTOR = builder.b(tag1.build()).a();
        pl4.b builder22 = pl4.a("errorCode");
        ProtoTagBuilder tag2 = new ProtoTagBuilder();
        tag2.tag(2);
        ERROR_CODE_DESCRIPTOR = builder22.b(tag2.build()).a();
        pl4.b builder2 = pl4.a("durationMs");
        ProtoTagBuilder tag3 = new ProtoTagBuilder();
        tag3.tag(3);
        DURATION_MS_DESCRIPTOR = builder2.b(tag3.build()).a();
    }

    @Override
    public final void encode(Object obj, Object obj2) throws IOException {
        DetectorEvent detectorEvent = (DetectorEvent) obj;
        DataEncoderContext dataEncoderContext = (DataEncoderContext) obj2;
        throw null;
    }
}
