/*
 * Property delegate that holds one value. Reads return the value. A write first asks beforeChange,
 * which accepts every change unless a subclass overrides it. Only when beforeChange returns true
 * is the new value stored and onValueChanged called with the old and new values.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public abstract class ObservableProperty<V> implements hfa<Object, V> {
    public V value;

    public abstract void onValueChanged(lt6<?> property, V oldValue, V newValue);

    public ObservableProperty(V value) {
        this.value = value;
    }

    @Override
    public V a(Object thisRef, lt6<?> property) {
        Intrinsics.checkNotNullParameter(property, "property");
        return this.value;
    }

    @Override
    public void b(Object thisRef, lt6<?> property, V newValue) {
        Intrinsics.checkNotNullParameter(property, "property");
        V oldValue = this.value;
        if (beforeChange(property, oldValue, newValue)) {
            // The value is stored before the notification, so onValueChanged already sees the new
            // value through a().
            this.value = newValue;
            onValueChanged(property, oldValue, newValue);
        }
    }

    public boolean beforeChange(lt6<?> property, V oldValue, V newValue) {
        Intrinsics.checkNotNullParameter(property, "property");
        return true;
    }
}
