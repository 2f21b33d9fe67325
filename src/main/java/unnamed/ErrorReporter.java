/*
 * Last-resort error reporting: onError hands a throwable to the global consumer if one is set, and
 * otherwise prints it and passes it to the current thread's uncaught-exception handler.
 */
package unnamed;

public final class ErrorReporter {
    /**
     * Volatile, so a consumer set on one thread is seen by onError on others; null selects the
     * print-and-handler path.
     */
    public static volatile ThrowableConsumer<? super Throwable> errorConsumer = null;

    public static boolean isBugException(Throwable e) {
        if(e instanceof IllegalStateException) {
            return true;
        }
        if(e instanceof NullPointerException) {
            return true;
        }
        if(e instanceof IllegalArgumentException) {
            return true;
        }
        return false;
    }

    public static void onError(Throwable e) {
        // Read once, so the null check and the call use the same consumer.
        ThrowableConsumer consumer = ErrorReporter.errorConsumer;
        if(e == null) {
            e = new NullPointerException("onError called with null. Null values are generally not allowed in 2.x operators and sources.");
        } else if(!isBugException(e)) {
            e = new UndeliverableException(e);
        }

        if(consumer != null) {
            try {
                consumer.accept(e);
                return;
            } catch (Throwable fatal) {
                // When the consumer throws, that throwable is reported first, and control then
                // falls through so the original error is reported too.
                fatal.printStackTrace();
                reportUncaught(fatal);
            }
        }

        e.printStackTrace();
        reportUncaught(e);
    }

    public static void reportUncaught(Throwable exception) {
        Thread thread = Thread.currentThread();
        thread.getUncaughtExceptionHandler().uncaughtException(thread, exception);
    }
}
