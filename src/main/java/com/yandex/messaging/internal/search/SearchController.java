package com.yandex.messaging.internal.search;

import javax.inject.Inject;

import kotlin.jvm.internal.Intrinsics;
import unnamed.BrickProvider;
import unnamed.MessengerApi;
import unnamed.SearchFilter;
import unnamed.SearchTrace;
import unnamed.Subscription;

/** The signed-in user's searches: each one a {@link SearchSession} over the user's API. */
public final class SearchController {
    private final MessengerApi api;
    private final BrickProvider<String> ownGuid;

    @Inject
    public SearchController(MessengerApi api, BrickProvider<String> ownGuid) {
        Intrinsics.checkNotNullParameter(api, "api");
        Intrinsics.checkNotNullParameter(ownGuid, "ownGuid");
        this.api = api;
        this.ownGuid = ownGuid;
    }

    /** Starts the search of the filter's query; closing the returned subscription cancels it. */
    public Subscription startSearch(SearchSession.SearchResultListener listener, SearchFilter filter, SearchTrace trace) {
        return new SearchSession(api, ownGuid.get(), listener, filter, trace);
    }
}
