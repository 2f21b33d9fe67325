/*
 * Wraps another mt6 and branches on null: encoding a non-null value calls z() and then x() with
 * the wrapped serializer, while null calls s(). Decoding uses the wrapped serializer when C() is
 * true and otherwise returns h() cast to T. The descriptor is built once in the constructor from
 * the wrapped serializer's a(), and equality and hash depend only on the wrapped object, so two
 * wrappers around equal serializers count as equal.
 */
package unnamed;

import java.util.Objects;

public final class ip8<T> implements mt6<T> {

    public final mt6<T> serializer;
    public final z8b descriptor;

    public ip8(mt6<T> serializer) {
        this.serializer = serializer;
        this.descriptor = new a9b(serializer.a());
    }

    @Override
    public z8b a() {
        return this.descriptor;
    }

    @Override
    public void b(x14 encoder, T value) {
        if (value != null) {
            encoder.z();
            encoder.x(this.serializer, value);
        } else {
            encoder.s();
        }
    }

    @Override
    public T d(v23 decoder) {
        return decoder.C() ? decoder.z(this.serializer) : (T) decoder.h();
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other == null || ip8.class != other.getClass()) {
            return false;
        }
        return Objects.equals(this.serializer, ((ip8<?>) other).serializer);
    }

    @Override // java.lang.Object
    public int hashCode() {
        return this.serializer.hashCode();
    }
}
