/*
 * Builds futures already failed with a given error, via rjb.w and o, and suppliers that make a new
 * such future on each get.
 */
package unnamed;

public class ErrorFutures {
    public static <T> Supplier<ListenableFuture<T>> failedProvider(Throwable error) {
        return new Supplier<ListenableFuture<T>>() {
            @Override
            public ListenableFuture<T> get() {
                return ErrorFutures.failedFuture(error);
            }
        };
    }

    public static <T> ListenableFuture<T> failedFuture(Throwable error) {
        final rjb<T> future = rjb.w();
        future.o(error);
        return future;
    }
}
