package unnamed;

import androidx.lifecycle.LiveData;

import java.util.Map;
import java.util.Objects;

/**
 * LiveData that observes other {@link LiveData} sources and forwards their changes to the
 * observers registered with {@link #addSource(LiveData, Observer)}. Sources are observed
 * only while this LiveData is active.
 */
public class SourceMediatorLiveData<T> extends BaseMutableLiveData<T> {

    /**
     * Maps each source to its single wrapper. A source appears at most once.
     */
    public SafeIterableMap<LiveData<?>, SourceObserver<?>> liveSources = new SafeIterableMap<>();

    // Becoming active: start observing all sources.
    @Override
    public void k() {
        for (Map.Entry<LiveData<?>, SourceObserver<?>> entry : liveSources) {
            entry.getValue().plug();
        }
    }

    // Becoming inactive: stop observing all sources.
    @Override
    public void l() {
        for (Map.Entry<LiveData<?>, SourceObserver<?>> entry : liveSources) {
            entry.getValue().unplug();
        }
    }

    /**
     * Starts to listen the given {@code source} LiveData, {@code onChanged} observer will be called
     * when {@code source} value was changed.
     * <p>
     * If the given LiveData was already added as a source but with different {@code onChanged},
     * {@link IllegalArgumentException} will be thrown.
     *
     * @param source    the {@link LiveData} to listen to
     * @param onChanged The observer that will receive the events
     * @param <S>       The type of data hold by {@code source} LiveData
     */
    public <S> void addSource(LiveData<S> source, Observer<? super S> onChanged) {
        Objects.requireNonNull(source, "source cannot be null");
        SourceObserver<S> e = new SourceObserver<>(source, onChanged);
        // putIfAbsent keeps the first wrapper. If the source is already present, the new wrapper e
        // is discarded.
        SourceObserver<S> existing = (SourceObserver<S>) liveSources.putIfAbsent(source, e);
        // Observers are compared by reference, so an equal but distinct observer instance still
        // throws.
        if (existing != null && existing.observer != onChanged) {
            throw new IllegalArgumentException(
                    "This source was already added with the different observer");
        }
        // Adding the same source with the same observer again is a no-op.
        if (existing != null) {
            return;
        }
        // The source is plugged now only when h() is true. Otherwise k() plugs it later.
        if (h()) {
            e.plug();
        }
    }

    /**
     * Stops to listen the given {@code LiveData}.
     *
     * @param toRemote {@code LiveData} to stop to listen
     * @param <S>      the type of data hold by {@code source} LiveData
     */
    public <S> void removeSource(LiveData<S> toRemote) {
        // Removing a source that was never added does nothing.
        SourceObserver observer = liveSources.remove(toRemote);
        if (observer != null) {
            observer.unplug();
        }
    }

    public static class SourceObserver<V> implements Observer<V> {
        /**
         * Starts at -1, so the first change is forwarded unless source.g() returns -1.
         */
        public int lastVersion = -1;
        public final LiveData<V> source;
        public final Observer<? super V> observer;

        public SourceObserver(LiveData<V> source, Observer<? super V> observer) {
            this.source = source;
            this.observer = observer;
        }

        @Override
        public void onChanged(V value) {
            // Forwarded only when source.g() differs from the last recorded value, so repeats with
            // the same value are dropped.
            if (lastVersion != source.g()) {
                lastVersion = source.g();
                observer.onChanged(value);
            }
        }

        public void plug() {
            source.j(this);
        }

        public void unplug() {
            source.n(this);
        }
    }
}
