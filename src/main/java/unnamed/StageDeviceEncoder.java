/*
 * An Encoder2 singleton whose static initializer builds two field descriptors through pl4
 * builders: "stageId" tagged 1 and "device" tagged 2. encode casts its arguments to
 * StageDeviceInfo and DataEncoderContext and then throws null, which raises a
 * NullPointerException.
 */
package unnamed;

import java.io.IOException;

public final class StageDeviceEncoder implements Encoder2 {
    public static final StageDeviceEncoder INSTANCE = new StageDeviceEncoder();
    public static final pl4 stageIdEncoder;
    public static final pl4 deviceEncoder;

    static {
        pl4.b stageIdBuilder = pl4.a("stageId");
        FieldTag stageIdTag = new FieldTag();
        stageIdTag.setId(1);
        stageIdEncoder = stageIdBuilder.b(stageIdTag.build()).a();
        pl4.b deviceBuilder = pl4.a("device");
        FieldTag deviceTag = new FieldTag();
        deviceTag.setId(2);
        deviceEncoder = deviceBuilder.b(deviceTag.build()).a();
    }

    @Override
    public final void encode(Object obj, Object obj2) throws IOException {
        // An argument of the wrong type fails here with ClassCastException before the throw is
        // reached.
        StageDeviceInfo stageDeviceInfo = (StageDeviceInfo) obj;
        DataEncoderContext dataEncoderContext = (DataEncoderContext) obj2;
        throw null;
    }
}
