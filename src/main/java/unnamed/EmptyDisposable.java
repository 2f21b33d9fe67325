package unnamed;

/**
 * Stateless shared instance: dispose does nothing, a returns false for any throwable, and
 * getParent returns null.
 */
public final class EmptyDisposable implements xl3, jx1 {
    public static final EmptyDisposable INSTANCE = new EmptyDisposable();

    @Override
    public boolean a(Throwable throwable) {
        return false;
    }

    @Override
    public void dispose() {
    }

    @Override
    public yl6 getParent() {
        return null;
    }

    @Override
    public String toString() {
        return "NonDisposableHandle";
    }
}
