/*
 * A job whose value can be read directly or awaited through a callback.
 */
package unnamed;

public interface ValueHolder<T> extends AsyncJob {
    Object awaitValue(ContextCallback<? super T> contextCallback);

    T getValue();
}
