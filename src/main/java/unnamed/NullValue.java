/*
 * The null member of a Value hierarchy. It converts to 0.0, false and the text "null", and every
 * NullValue is equal to every other, with a constant hash. Calling any function on it throws
 * IllegalStateException naming that function. Copying yields Value.UNDEFINED rather than another
 * NullValue.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;

public final class NullValue implements Value {
    @Override
    public final Double asDouble() {
        return Double.valueOf(0.0d);
    }

    @Override
    public final boolean equals(Object obj) {
        return obj == this || (obj instanceof NullValue);
    }

    @Override
    public final String asString() {
        return "null";
    }

    @Override
    public final Boolean asBoolean() {
        return Boolean.FALSE;
    }

    @Override
    public final int hashCode() {
        return 1;
    }

    @Override
    public final Iterator iterator() {
        return null;
    }

    @Override
    public final Value call(String name, CallContext callContext, List list) {
        throw new IllegalStateException(String.format("null has no function %s", new Object[]{name}));
    }

    @Override
    public final Value copy() {
        return Value.UNDEFINED;
    }
}
