/*
 * Lifecycle observer whose seven callbacks all do nothing, obtained as a lazily created shared
 * instance.
 */
package unnamed;

public class NoOpLifecycleObserver implements ComponentLifecycleObserver {
    public static NoOpLifecycleObserver INSTANCE;

    /**
     * Synchronized, so concurrent first calls create only one instance; each later call returns
     * that same object.
     */
    public static synchronized NoOpLifecycleObserver getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new NoOpLifecycleObserver();
        }
        return INSTANCE;
    }

    @Override
    public void c(ObservedComponent component) {
    }

    @Override
    public void d(ObservedComponent component) {
    }

    @Override
    public void e(ObservedComponent component) {
    }

    @Override
    public void f(ObservedComponent component) {
    }

    @Override
    public void g(ObservedComponent component) {
    }

    @Override
    public void a(ObservedComponent component) {
    }

    @Override
    public void b(ObservedComponent component) {
    }
}
