/*
 * Collects values from suppliers into a set built on first use. The first get() creates the
 * resolved set under the lock with double-checked locking, then drains pending into it. get()
 * returns a read-only view backed by the live set, so values added later show up in it.
 */
package unnamed;

import java.util.Collection;
import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

// Providers are resolved on the first get(); providers added later are resolved right away.
public class LazySet<T> implements Supplier<Set<T>> {
    public volatile Set<T> resolved = null;
    public volatile Set<Supplier<T>> pending;

    public static LazySet<?> fromCollection(Collection<Supplier<?>> initial) {
        return new LazySet<>((Set) initial);
    }

    public LazySet(Collection<Supplier<T>> initial) {
        this.pending = Collections.newSetFromMap(new ConcurrentHashMap<>());
        this.pending.addAll(initial);
    }

    public synchronized void addProvider(Supplier<T> provider) {
        if (resolved == null) {
            pending.add(provider);
        } else {
            resolved.add(provider.get());
        }
    }

    @Override
    public Set<T> get() {
        if (resolved == null) {
            synchronized (this) {
                if (resolved == null) {
                    resolved = Collections.newSetFromMap(new ConcurrentHashMap<>());

                    resolvePending();
                }
            }
        }
        return Collections.unmodifiableSet(resolved);
    }

    public final synchronized void resolvePending() {
        for (Supplier<T> provider : pending) {
            resolved.add(provider.get());
        }
        // Nulling pending marks that every supplier has been resolved; addProvider never touches
        // it again, since resolved is now non-null.
        pending = null;
    }
}
