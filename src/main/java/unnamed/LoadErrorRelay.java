/*
 * Used by MediaMessagePager.loadNewerPage. invoke unboxes the Number argument, passes the int code
 * to the callback's onError, and returns qed.a.
 */
package unnamed;

public final class LoadErrorRelay extends lv6 implements u55 {
    public final DataSource.LoadCallback callback;

    public LoadErrorRelay(DataSource.LoadCallback loadCallback) {
        super(1);
        this.callback = loadCallback;
    }

    public final void onError(int code) {
        this.callback.onError(code);
    }

    @Override
    public Object invoke(Object o) {
        onError(((Number) o).intValue());
        return qed.a;
    }
}
