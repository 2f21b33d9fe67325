/*
 * Runs doRun and discards anything it throws, errors included, so run never throws.
 */
package unnamed;

public abstract class SafeRunnable implements Runnable {
    public abstract void doRun() throws Throwable;

    @Override // java.lang.Runnable
    public void run() {
        try {
            doRun();
        } catch (Throwable unused) {
        }
    }
}
