/*
 * Float-valued setting that reports Type.FLOAT and passes null for both base arguments.
 */
package unnamed;

public class FloatSetting extends Setting2<Float> {
    @Override
    public Type getType() {
        return Type.FLOAT;
    }

    protected FloatSetting() {
        super(null, null);
    }
}
