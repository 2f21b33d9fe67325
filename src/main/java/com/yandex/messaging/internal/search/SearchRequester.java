/*
 * Runs a search through the user's component and delivers results to a listener on the main
 * thread. search wraps the listener in a SearchRequest and hands it to the ComponentScopeManager,
 * which opens it with a UserComponent. open then starts the search with the request itself as the
 * result sink. Results and errors may arrive on any thread, so each one is posted to the main
 * looper. Closing clears the listener, so posts still queued after that deliver nothing.
 */
package com.yandex.messaging.internal.search;

import android.os.Handler;
import android.os.Looper;

import unnamed.Assertions;
import unnamed.ComponentScopeManager;
import kotlin.jvm.internal.Intrinsics;
import unnamed.MainThreadChecks;
import unnamed.SearchFilter;
import unnamed.SearchResult;
import unnamed.SearchTrace;
import unnamed.Subscription;
import unnamed.UserComponent;

public final class SearchRequester {

    public final ComponentScopeManager bridge;

    public interface SearchListener {

        void onError();

        void onResult(SearchResult searchResult);
    }

    public final class SearchRequest implements ComponentScopeManager.ComponentDelegate, Subscription, SearchSession.SearchResultListener {

        /**
         * Set to null by close. The notify methods read it at delivery time instead of capturing
         * it, which is what lets a closed request drop posts that are already queued.
         */
        public SearchListener listener;
        public final SearchFilter searchFilter;
        public final SearchTrace searchTrace;
        public final Handler handler;

        public SearchRequest(SearchListener searchListener,
                             SearchFilter searchFilter, SearchTrace searchTrace) {
            Intrinsics.checkNotNullParameter(searchFilter, "searchFilter");
            Intrinsics.checkNotNullParameter(searchTrace, "searchTrace");
            this.listener = searchListener;
            this.searchFilter = searchFilter;
            this.searchTrace = searchTrace;
            this.handler = new Handler(Looper.getMainLooper());
        }

        public static final void notifyError(SearchRequest request) {
            Intrinsics.checkNotNullParameter(request, "request");
            SearchListener searchListener = request.listener;
            if (searchListener != null) {
                searchListener.onError();
            }
        }

        public static final void notifyResult(SearchRequest request, SearchResult searchResult) {
            Intrinsics.checkNotNullParameter(request, "request");
            Intrinsics.checkNotNullParameter(searchResult, "searchResult");
            SearchListener searchListener = request.listener;
            if (searchListener != null) {
                searchListener.onResult(searchResult);
            }
        }

        /**
         * Posting keeps listener calls on the main thread, the same thread close must run on, so a
         * close and a delivery never overlap.
         */
        @Override
        public void onResult(SearchResult searchResult) {
            Intrinsics.checkNotNullParameter(searchResult, "result");
            this.handler.post(() -> notifyResult(this, searchResult));
        }

        @Override
        public Subscription open(UserComponent component) {
            Intrinsics.checkNotNullParameter(component, "component");
            // The request is passed as the result listener, so this search reports back through
            // onResult and onError here.
            return component.getSearchController().startSearch(this, this.searchFilter, this.searchTrace);
        }

        @Override
        public void close() {
            MainThreadChecks.assertUiThread();
            this.listener = null;
        }

        @Override
        public void onError() {
            this.handler.post(() -> notifyError(this));
        }
    }

    public SearchRequester(ComponentScopeManager bridge) {
        Intrinsics.checkNotNullParameter(bridge, "bridge");
        this.bridge = bridge;
    }

    public final Subscription search(SearchListener listener, SearchFilter searchFilter, SearchTrace searchTrace) {
        Intrinsics.checkNotNullParameter(searchFilter, "searchFilter");
        Intrinsics.checkNotNullParameter(searchTrace, "searchTrace");
        MainThreadChecks.assertUiThread();
        // A search needs a non-empty query; an empty one trips this assertion.
        Assertions.assertTrue(searchFilter.getQuery().length() > 0);
        return this.bridge.createSubscription(new SearchRequest(listener, searchFilter, searchTrace));
    }
}
