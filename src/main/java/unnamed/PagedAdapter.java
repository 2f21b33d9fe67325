/*
 * Pager adapter backed by a PagedList. The constructor starts a refresh and attaches loadCallback.
 * Each page change replaces data with the full list, redraws the adapter, and notifies the
 * optional PageListener. Item reads also ask the loader to prefetch around the requested position.
 */
package unnamed;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public abstract class PagedAdapter<K, V, VH extends RecyclablePagerAdapter.ViewHolder> extends RecyclablePagerAdapter<VH> {

    public final PagedList<K, V> pagedLoader;
    /**
     * Null until the first page callback, so getItemCount is 0 and indexOf is -1 before any data
     * arrives.
     */
    public List<? extends V> data;
    public PageListener<V> listener;
    public final PagedList.PagedListCallback<V> loadCallback = new PagedList.PagedListCallback<V>() {

        @Override
        public void onPagesChanged(List<? extends V> fullData, PagedList.LoadType loadType, List<? extends V> page) {
            Intrinsics.checkNotNullParameter(fullData, "fullData");
            Intrinsics.checkNotNullParameter(loadType, "loadType");
            Intrinsics.checkNotNullParameter(page, "page");
            // The whole list is replaced, not merged, so data always mirrors the loader's full
            // list.
            PagedAdapter.this.data = fullData;
            PagedAdapter.this.notifyDataSetChanged();
            PageListener<V> listener = PagedAdapter.this.getListener();
            if(listener != null) {
                listener.onPageLoaded(fullData);
            }
        }

        @Override
        public void onLoadStateChanged(PagedList.LoadType loadType, PagedList.LoadState loadState) {
            Intrinsics.checkNotNullParameter(loadType, "loadType");
            Intrinsics.checkNotNullParameter(loadState, "loadState");
        }
    };

    public PagedAdapter(PagedList<K, V> pagedList) {
        Intrinsics.checkNotNullParameter(pagedList, "pagedLoader");
        this.pagedLoader = pagedList;
        // Loading starts at construction, so subclasses do not call refresh themselves.
        this.pagedLoader.refresh();
        this.pagedLoader.attachCallback(this.loadCallback);
    }

    public final void setListener(PageListener<V> pageListener) {
        this.listener = pageListener;
    }

    @Override
    public int getItemCount() {
        List<? extends V> list = this.data;
        return list != null ? list.size() : 0;
    }

    public final List<V> getData() {
        return (List<V>) this.data;
    }

    public final V getItem(int position) {
        // Prefetch is requested even when data is null or position is out of range.
        this.pagedLoader.prefetchAround(position);
        V item = null;
        List<? extends V> list = this.data;
        if(list != null) {
            // An out-of-range position makes list.get throw IndexOutOfBoundsException here.
            item = list.get(position);
        }
        if (item != null) {
            return item;
        }
        // A null list or a null element at the position also ends in IndexOutOfBoundsException.
        // For example, getItem(0) before the first page throws.
        throw new IndexOutOfBoundsException();
    }

    public final PageListener<V> getListener() {
        return this.listener;
    }

    public final int indexOf(V item) {
        List<? extends V> list = this.data;
        return list != null ? list.indexOf(item) : -1;
    }

    public interface PageListener<V> {
        void onPageLoaded(List<? extends V> data);
    }
}
