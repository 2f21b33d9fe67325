/*
 * Property delegate holding a value that must be set before it is read: the getter throws
 * IllegalStateException naming the property while it is unset, and the setter rejects null, so
 * null always means not yet set.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class LateInitProperty<T> implements hfa<Object, T> {
    public T value;

    @Override
    public T a(Object thisRef, lt6<?> property) {
        Intrinsics.checkNotNullParameter(property, "property");
        T t = this.value;
        if (t != null) {
            return t;
        }
        throw new IllegalStateException("Property " + property.getName() + " should be initialized before get.");
    }

    @Override
    public void b(Object thisRef, lt6<?> property, T value) {
        Intrinsics.checkNotNullParameter(property, "property");
        Intrinsics.checkNotNullParameter(value, "value");
        this.value = value;
    }
}
