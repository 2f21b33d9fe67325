/*
 * Holds one view model. getValue casts it to T, and returns null when the holder was created
 * without a model.
 */
package unnamed;

public class ValueHolder3<T extends ViewModelBase> {
    public ViewModelBase value;

    public ValueHolder3(T model) {
        this.value = model;
    }

    public ValueHolder3() {
    }

    public T getValue() {
        return (T) this.value;
    }
}
