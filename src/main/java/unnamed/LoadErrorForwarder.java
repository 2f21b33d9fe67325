/*
 * Adapts an error code to DataSource.LoadCallback: invoke unboxes its Number argument to an int,
 * passes it to onError, then returns qed.a.
 */
package unnamed;

public final class LoadErrorForwarder extends lv6 implements u55 {
    public final DataSource.LoadCallback callback;

    public LoadErrorForwarder(DataSource.LoadCallback loadCallback) {
        super(1);
        this.callback = loadCallback;
    }

    public final void onError(int code) {
        this.callback.onError(code);
    }

    @Override
    public Object invoke(Object o) {
        // An argument that is not a Number throws ClassCastException before the callback is
        // reached.
        onError(((Number) o).intValue());
        return qed.a;
    }
}
