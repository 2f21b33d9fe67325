/*
 * Keeps a growing list of items fetched page by page from a DataSource, with separate
 * IDLE/LOADING/ERROR/COMPLETE states for the initial, append and prepend loads. A load starts only
 * from IDLE and moves to LOADING. Its callback posts the result or error to mainHandler, where
 * applyResult splices the items into pages and sets the next state. Each posted result or error
 * carries the generation current when it was posted and is dropped if cancelPendingLoads has
 * bumped it since. State and page changes reach a weakly held listener through further posts.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import android.os.Handler;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public final class PagedList<K, V> {
    public static final Companion companion = new Companion(null);
    public final DataSource<K, V> dataSource;
    public final Handler mainHandler;
    public final int pageSize;
    public final int prefetchDistance;
    /**
     * Lower bound, in milliseconds, from starting an initial load to applying its result;
     * InitialLoadCallback pads the delay to meet it.
     */
    public final long minDelayMillis;
    /**
     * Items in order: prepends insert at index 0 and appends add at the end. Append and prepend
     * keys come from its last and first items, so it must hold items before those loads.
     */
    public final ArrayList<V> pages;
    public LoadState initState;
    public LoadState appendState;
    public LoadState prependState;
    /**
     * Held weakly so this list does not keep the listener alive; null until attachCallback and
     * again after detach.
     */
    public WeakReference<PagedListCallback<V>> callback;
    /**
     * Items still wanted past the end (prependRemaining: before the start); raised by
     * prefetchAround, lowered by each page received, and may go negative.
     */
    public int appendRemaining;
    public int prependRemaining;
    /**
     * Posted results and errors compare it with the value they captured and are dropped on a
     * mismatch; volatile so the check on the handler thread sees an increment made on any thread.
     */
    private volatile int generation;

    /**
     * Called through posts to mainHandler, and directly on the caller's thread from
     * attachCallback.
     */
    public interface PagedListCallback<V> {
        void onPagesChanged(List<? extends V> pages, LoadType loadType, List<? extends V> page);
        void onLoadStateChanged(LoadType loadType, LoadState loadState);
    }
    
    public enum LoadType {
        INIT,
        APPEND,
        PREPEND;
    }
    
    public enum LoadState {
        IDLE,
        LOADING,
        ERROR,
        COMPLETE;
    }

    public PagedList(DataSource<K, V> dataSource, Handler mainHandler, int pageSize, int prefetchDistance, long minDelayMillis) {
        Intrinsics.checkNotNullParameter(dataSource, "dataSource");
        Intrinsics.checkNotNullParameter(mainHandler, "mainHandler");
        this.dataSource = dataSource;
        this.mainHandler = mainHandler;
        this.pageSize = pageSize;
        this.prefetchDistance = prefetchDistance;
        this.minDelayMillis = minDelayMillis;
        this.pages = new ArrayList();
        this.initState = LoadState.IDLE;
        this.appendState = LoadState.IDLE;
        this.prependState = LoadState.IDLE;
    }

    // Default-argument constructor: bit 0x10 of the mask selects a minimum delay of 0.
    public PagedList(DataSource dataSource, Handler mainHandler, int pageSize, int prefetchDistance, long minDelayMillis, int defaultsMask, DefaultConstructorMarker marker) {
        this(dataSource, mainHandler, pageSize, prefetchDistance, (defaultsMask & 0x10) != 0 ? 0L : minDelayMillis);
    }

    /**
     * Static bridges for callbacks and posted runnables; each forwards to the matching instance
     * method.
     */
    public static final void notifyLoadError(PagedList pagedList, LoadType loadType) {
        pagedList.postLoadError(loadType);
    }

    public static final void deliverResultDelayed(PagedList pagedList, LoadType loadType, DataSource.LoadResult loadResult, long delayMillis) {
        pagedList.postResultDelayed(loadType, loadResult, delayMillis);
    }

    public static final long getMinDelayMillis(PagedList pagedList) {
        return pagedList.minDelayMillis;
    }

    /**
     * Runs inside the runnable from postLoadError, after the generation check.
     */
    public static final void setLoadErrorOnMain(PagedList pagedList, LoadType loadType) {
        Intrinsics.checkNotNullParameter(pagedList, "pagedList");
        Intrinsics.checkNotNullParameter(loadType, "loadType");
        pagedList.setLoadError(loadType);
    }

    // Default-argument variant: bit 4 of the mask selects a delay of 0.
    public static void postResultDelayedDefault(PagedList pagedList, LoadType loadType, DataSource.LoadResult loadResult, long delayMillis, int defaultsMask, Object unused) {
        pagedList.postResultDelayed(loadType, loadResult, (defaultsMask & 4) != 0 ? 0L : delayMillis);
    }

    /**
     * Runs inside the runnable from postResultDelayed once the generation still matches, so
     * results reach pages on the handler's thread.
     */
    public static final void applyResultOnMain(PagedList pagedList, LoadType loadType, DataSource.LoadResult result) {
        Intrinsics.checkNotNullParameter(pagedList, "pagedList");
        Intrinsics.checkNotNullParameter(loadType, "loadType");
        Intrinsics.checkNotNullParameter(result, "result");
        pagedList.applyResult(loadType, result);
    }

    /**
     * Delivers the snapshot taken when posted; if no callback was attached, or detach cleared it,
     * or the listener was collected, the notice is dropped.
     */
    public static final void notifyPagesChangedOnMain(PagedList pagedList, ArrayList snapshot, LoadType loadType, List page) {
        Intrinsics.checkNotNullParameter(pagedList, "pagedList");
        Intrinsics.checkNotNullParameter(snapshot, "snapshot");
        Intrinsics.checkNotNullParameter(loadType, "loadType");
        Intrinsics.checkNotNullParameter(page, "page");
        WeakReference callbackRef = pagedList.callback;
        if (callbackRef != null) {
            PagedListCallback listener = (PagedListCallback)callbackRef.get();
            if (listener != null) {
                listener.onPagesChanged(snapshot, loadType, page);
            }
        }
    }

    public static final void notifyStateChangedOnMain(PagedList pagedList, LoadType loadType, LoadState loadState) {
        Intrinsics.checkNotNullParameter(pagedList, "pagedList");
        Intrinsics.checkNotNullParameter(loadType, "loadType");
        Intrinsics.checkNotNullParameter(loadState, "loadState");
        WeakReference callbackRef = pagedList.callback;
        if (callbackRef != null) {
            PagedListCallback listener = (PagedListCallback)callbackRef.get();
            if (listener != null) {
                listener.onLoadStateChanged(loadType, loadState);
            }
        }
    }

    /**
     * Each ERROR state is reset to IDLE first because the load methods start only from IDLE; order
     * is INIT, PREPEND, APPEND, and every reset and start posts its own state notice.
     */
    public final void retryFailedLoads() {
        LoadState init = this.initState;
        LoadState error = LoadState.ERROR;
        if (init == error) {
            setState(LoadType.INIT, LoadState.IDLE);
            loadInit();
        }
        if (this.prependState == error) {
            setState(LoadType.PREPEND, LoadState.IDLE);
            loadPrepend();
        }
        if (this.appendState == error) {
            setState(LoadType.APPEND, LoadState.IDLE);
            loadAppend();
        }
    }

    public final void loadAppend() {
        if (this.appendState != LoadState.IDLE) {
            return;
        }
        setState(LoadType.APPEND, LoadState.LOADING);
        // getLastItem throws IndexOutOfBoundsException when pages is empty, so this needs an
        // initial load that returned items.
        K key = dataSource.getKey(getLastItem());
        dataSource.loadAfter(key, pageSize, new DataSource.LoadCallback<V>() {
            
            @Override
            public void onResult(DataSource.LoadResult<V> result) {
                Intrinsics.checkNotNullParameter(result, "result");
                // A delay of 0 still goes through the handler and the generation check, so a
                // result arriving after cancelPendingLoads is dropped.
                PagedList.this.postResultDelayed(LoadType.APPEND, result, 0L);
            }

            @Override
            public void onError(int errorCode) {
                notifyLoadError(PagedList.this, LoadType.APPEND);
            }
        });
    }

    public final void loadInit() {
        if (this.initState != LoadState.IDLE) {
            return;
        }
        setState(LoadType.INIT, LoadState.LOADING);
        // The start time lets InitialLoadCallback hold the result until minDelayMillis has passed
        // since this point.
        long currentTimeMillis = System.currentTimeMillis();
        dataSource.loadInitial(new InitialLoadCallback(currentTimeMillis, PagedList.this));
    }

    public final void loadPrepend() {
        if (this.prependState != LoadState.IDLE) {
            return;
        }
        setState(LoadType.PREPEND, LoadState.LOADING);
        // The key comes from the first item, so pages must be non-empty here too.
        K key = dataSource.getKey(getFirstItem());
        dataSource.loadBefore(key, pageSize, new DataSource.LoadCallback<V>() {
            @Override
            public void onResult(DataSource.LoadResult<V> result) {
                Intrinsics.checkNotNullParameter(result, "result");
                PagedList.this.postResultDelayed(LoadType.PREPEND, result, 0L);
            }

            @Override
            public void onError(int errorCode) {
                notifyLoadError(PagedList.this, LoadType.PREPEND);
            }
        });
    }

    /**
     * The field changes synchronously, so a following load call sees it at once, but the listener
     * hears of it only when the posted notice runs.
     */
    public final void setState(LoadType loadType, LoadState loadState) {
        switch (loadType) {
            case INIT:
                this.initState = loadState;
                break;
            case APPEND:
                this.appendState = loadState;
                break;
            case PREPEND:
                this.prependState = loadState;
                break;
        }
        postStateChanged(loadType, loadState);
    }

    public final void attachCallback(PagedListCallback<? super V> callback) {
        Intrinsics.checkNotNullParameter(callback, "callback");
        this.callback = new WeakReference(callback);
        LoadType loadType = LoadType.INIT;
        // Replays the current pages with an empty page list and all three states straight to the
        // new listener on the calling thread, so it starts in step without waiting for a load.
        dispatchPagesChanged(loadType, kotlin.collections.CollectionsKt.emptyList());
        dispatchStateChanged(loadType, this.initState);
        dispatchStateChanged(LoadType.PREPEND, this.prependState);
        dispatchStateChanged(LoadType.APPEND, this.appendState);
    }

    public final void cancelPendingLoads() {
        dataSource.invalidate();
        // Makes every already posted result or error a no-op when it runs; posted state and page
        // notices have no check and still arrive.
        this.generation++;
        LoadState initState = this.initState;
        LoadState loading = LoadState.LOADING;
        // Only LOADING is reset, so those loads can start again; ERROR and COMPLETE stay. The
        // fields are assigned directly, so no state notice is posted for the reset.
        if (initState == loading) {
            initState = LoadState.IDLE;
        }
        this.initState = initState;
        LoadState appendState = this.appendState;
        if (appendState == loading) {
            appendState = LoadState.IDLE;
        }
        this.appendState = appendState;
        LoadState prependState = this.prependState;
        if (prependState == loading) {
            prependState = LoadState.IDLE;
        }
        this.prependState = prependState;
    }

    public final void postLoadError(LoadType loadType) {
        PagedList<K, V> pagedList = this;
        // Captured at posting; a cancel before the runnable runs changes generation, and the error
        // is ignored.
        final int gen = this.generation;
        mainHandler.post(() -> {
            if (gen == generation) {
                setLoadErrorOnMain(pagedList, loadType);
            }
        });
    }
    
    public final void postResultDelayed(LoadType loadType, DataSource.LoadResult<V> result, long delayMillis) {
        PagedList<K, V> pagedList = this;
        final int gen = this.generation;
        // For INIT the delay pads up to minDelayMillis; a cancel during the wait still drops the
        // result because gen was captured before it.
        mainHandler.postDelayed(() -> {
            if (gen == generation) {
                applyResultOnMain(pagedList, loadType, result);
            }
        }, delayMillis);
    }
    
    public final V getFirstItem() {
        return pages.get(0);
    }
    
    public final V getLastItem() {
        ArrayList<V> list = pages;
        // On an empty list the index is -1 and get throws.
        return list.get(list.size() - 1);
    }

    public final void refresh() {
        // loadInit starts only from IDLE; after a successful initial load initState is COMPLETE,
        // and cancelPendingLoads leaves COMPLETE unchanged, so this call then does nothing.
        loadInit();
    }
    
    // Records how many items are still wanted on each side of index and starts loads for them.
    public final void prefetchAround(int index) {
        int distance = prefetchDistance;
        // Example: prefetchDistance 10, 30 items, index 25: remainingAppend = 10 - 5 = 5 and
        // pendingPrepend = 10 - 25 = -15, so only an append starts.
        int remainingAppend = distance - (pages.size() - index);
        int pendingPrepend = distance - index;
        // Math.max keeps the larger of new and outstanding demand, so a later call nearer the
        // middle does not erase a need already recorded, while a negative leftover is replaced by
        // new positive demand.
        this.prependRemaining = Math.max(pendingPrepend, this.prependRemaining);
        if (this.prependRemaining > 0) {
            loadPrepend();
        }
        this.appendRemaining = Math.max(remainingAppend, this.appendRemaining);
        if (this.appendRemaining > 0) {
            loadAppend();
        }
    }
    
    public final void dispatchPagesChanged(LoadType loadType, List<? extends V> list) {
        WeakReference callbackRef = this.callback;
        if (callbackRef != null) {
            PagedListCallback listener = (PagedListCallback)callbackRef.get();
            if (listener != null) {
                // Runs on the calling thread, unlike postPagesChanged, and passes a fresh copy so
                // the listener cannot alter pages.
                listener.onPagesChanged(new ArrayList<Object>(pages), loadType, list);
            }
        }
    }
    
    public final void dispatchStateChanged(LoadType loadType, LoadState loadState) {
        WeakReference callbackRef = this.callback;
        if (callbackRef != null) {
            PagedListCallback listener = (PagedListCallback)callbackRef.get();
            if (listener != null) {
                listener.onLoadStateChanged(loadType, loadState);
            }
        }
    }
    
    public final void setLoadError(LoadType loadType) {
        setState(loadType, LoadState.ERROR);
    }
    
    public final void applyResult(LoadType loadType, DataSource.LoadResult<V> result) {
        switch (loadType) {
            case INIT: {
                // INIT replaces everything loaded so far; sides with no more data become COMPLETE
                // at once so no load toward them starts, while the others keep their current
                // state.
                this.pages.clear();
                this.pages.addAll(result.getItems());
                LoadType initType = LoadType.INIT;
                LoadState complete = LoadState.COMPLETE;
                setState(initType, complete);
                if (!result.hasPrevious()) {
                    setState(LoadType.PREPEND, complete);
                }
                if (!result.hasNext()) {
                    setState(LoadType.APPEND, complete);
                }
                break;
            }
            case APPEND: {
                // An empty page ends appending and returns before postPagesChanged, so no page
                // notice is sent.
                if (result.getItems().isEmpty()) {
                    setState(LoadType.APPEND, LoadState.COMPLETE);
                    return;
                }
                this.pages.addAll(result.getItems());
                setState(LoadType.APPEND, result.hasNext() ? LoadState.IDLE : LoadState.COMPLETE);
                // Example: appendRemaining 5 and a 20-item page leaves -15, so no further append;
                // a 3-item page leaves 2 and calls loadAppend, which does nothing if hasNext was
                // false and the state is COMPLETE.
                this.appendRemaining -= result.getItems().size();
                if (this.appendRemaining > 0) {
                    loadAppend();
                }
                break;
            }
            case PREPEND: {
                if (result.getItems().isEmpty()) {
                    setState(LoadType.PREPEND, LoadState.COMPLETE);
                    return;
                }
                // Inserted before the existing items, so every index the listener holds shifts by
                // the page size.
                this.pages.addAll(0, result.getItems());
                setState(LoadType.PREPEND, result.hasPrevious() ? LoadState.IDLE : LoadState.COMPLETE);
                this.prependRemaining -= result.getItems().size();
                if (this.prependRemaining > 0) {
                    loadPrepend();
                }
                break;
            }
        }
        // The notice carries only this page's items, next to the full snapshot taken in
        // postPagesChanged.
        List<V> list = result.getItems();
        postPagesChanged(loadType, list);
    }
    
    public final void postPagesChanged(LoadType loadType, List<? extends V> list) {
        // Copied now so the listener sees pages as they were right after this result, even if
        // later results change pages before the post runs; there is no generation check here.
        ArrayList<V> snapshot = new ArrayList<V>(this.pages);
        PagedList<K, V> pagedList = this;
        mainHandler.post(() -> notifyPagesChangedOnMain(pagedList, snapshot, loadType, list));
    }
    
    public final void postStateChanged(LoadType loadType, LoadState loadState) {
        PagedList<K, V> pagedList = this;
        // Posted without a generation check, so state notices queued before a cancel still arrive.
        mainHandler.post(() -> notifyStateChangedOnMain(pagedList, loadType, loadState));
    }
    
    public final void detach() {
        // Cleared first, so notices already queued find no listener when they run; pending loads
        // are cancelled after.
        this.callback = null;
        cancelPendingLoads();
    }

    /**
     * Empty holder; the marker constructor only calls the plain one.
     */
    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

}
