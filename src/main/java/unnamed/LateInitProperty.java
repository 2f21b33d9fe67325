package unnamed;

public final class LateInitProperty<T> implements hfa<Object, T> {
    public T value;

    @Override
    public T a(Object thisRef, lt6<?> property) {
        ei6.f(property, "property");
        T t = this.value;
        if (t != null) {
            return t;
        }
        throw new IllegalStateException("Property " + property.getName() + " should be initialized before get.");
    }

    @Override
    public void b(Object thisRef, lt6<?> property, T value) {
        ei6.f(property, "property");
        ei6.f(value, "value");
        this.value = value;
    }
}
