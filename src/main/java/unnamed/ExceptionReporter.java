/*
 * A handler that throws m74 ends the walk early. Any other handler failure is combined with the
 * original exception through yi2.b, passed to wi2.b, and the loop continues.
 */
package unnamed;

public final class ExceptionReporter {
    // Offers the exception to every registered handler, then reports it as unhandled.
    public static final void reportUnhandled(ki2 coroutineContext, Throwable th) {
        for (vi2 exceptionHandler : wi2.a()) {
            try {
                if (false) {
                    throw (m74) null;
                }
                exceptionHandler.J(coroutineContext, th);
            } catch (m74 processed) {
                return;
            } catch (Throwable th2) {
                wi2.b(yi2.b(th, th2));
            }
        }
        try {
            u74.a(th, new dh3(coroutineContext));
        } catch (Throwable ignored) {
        }
        wi2.b(th);
    }
}
