/*
 * Receives a result of type T, an error, or completion.
 */
package unnamed;

public interface ResultCallback5<T> {
    void onComplete();

    void onError(Throwable error);

    void onResult(T result);
}
