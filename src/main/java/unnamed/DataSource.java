package unnamed;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * What PagedList pages over: items in order, each with the key the next page is asked from; the
 * first page, then pages after the last item's key and before the first item's key.
 */
public interface DataSource<K, V> {
    K getKey(V item);

    void loadInitial(LoadCallback<V> callback);

    void loadAfter(K key, int count, LoadCallback<V> callback);

    void loadBefore(K key, int count, LoadCallback<V> callback);

    /** The loads under way are no longer wanted: their results may be dropped. */
    void invalidate();

    interface LoadCallback<V> {
        void onResult(LoadResult<V> result);

        void onError(int errorCode);
    }

    /** A page: its items, and whether there are more before and after it. */
    final class LoadResult<V> {
        private final List<V> items;
        private final boolean hasPrevious;
        private final boolean hasNext;

        public LoadResult(List<V> items, boolean hasPrevious, boolean hasNext) {
            Intrinsics.checkNotNullParameter(items, "items");
            this.items = items;
            this.hasPrevious = hasPrevious;
            this.hasNext = hasNext;
        }

        public List<V> getItems() {
            return items;
        }

        public boolean hasPrevious() {
            return hasPrevious;
        }

        public boolean hasNext() {
            return hasNext;
        }
    }
}
