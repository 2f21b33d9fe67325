/*
 * Reports and frees its shared value when it is garbage collected without being closed. clone
 * returns this same object and close does not call the parent's close, so finalize is the only
 * release path defined in this class.
 */
package unnamed;

public class LeakAwareCloseableReference<T> extends ManagedReference<T>
{
    public LeakAwareCloseableReference(final T t, final Releaser<T> releaser, final ManagedReference.LeakHandler leakHandler, final Throwable t2) {
        super(t, releaser, leakHandler, t2);
    }

    @Override
    public void finalize() throws Throwable {
        try {
            synchronized (this) {
                // Checked under this object's lock; a reference already marked closed has nothing
                // to report or release.
                if (super.closed) {
                    return;
                }
            }
            final T value = super.shared.get();
            Logger.warn("FinalizerCloseableReference", "Finalized without closing: %x %x (type = %s)", new Object[] { System.identityHashCode(this), System.identityHashCode(super.shared), (value == null) ? null : value.getClass().getName() });
            super.shared.release();
        }
        finally {
            // The parent's finalize runs even if the logging or the release throws.
            super.finalize();
        }
    }

    @Override
    public ManagedReference<T> clone() {
        return this;
    }

    @Override
    public void close() {
    }
}
