/*
 * Converts the recent-search list to and from JSON through Moshi, using
 * GlobalSearchRecentItems.PersistModel as the stored shape. Both directions must run on the main
 * thread. Reading returns an empty list rather than null.
 */
package com.yandex.messaging.internal.search;

import com.squareup.moshi.Moshi;

import unnamed.Assertions;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import unnamed.MainThreadChecks;
import unnamed.MentionsLog;

public final class RecentSearchSerializer {

    public final Moshi moshi;

    public RecentSearchSerializer(Moshi moshi) {
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        this.moshi = moshi;
    }

    /**
     * Null, empty or whitespace-only input returns the empty list without touching Moshi.
     * Malformed JSON makes Moshi throw, and sneakyThrow passes that exception on unchanged, so
     * callers get it even though the method declares none.
     */
    public final GlobalSearchRecentItems parseRecentItems(String data) {
        try {
            GlobalSearchRecentItems globalSearchRecentItems;
            MainThreadChecks.assertMainThread();
            if (data != null && !StringsKt.isBlank(data)) {
                GlobalSearchRecentItems.PersistModel fromJson = this.moshi.adapter(GlobalSearchRecentItems.PersistModel.class).fromJson(data);
                // Moshi returns null for the JSON literal null, so input "null" reaches the
                // assertion failure below when assertions are on and then returns the empty list.
                if (fromJson != null) {
                    globalSearchRecentItems = GlobalSearchRecentItems.Companion.fromModel(fromJson);
                } else {
                    globalSearchRecentItems = null;
                }
                MentionsLog mentionsLog = MentionsLog.INSTANCE;
                if (!Assertions.isDisabled() && globalSearchRecentItems == null) {
                    Assertions.fail("Can't parse recently search results");
                }
                if (globalSearchRecentItems == null) {
                    return GlobalSearchRecentItems.Companion.empty();
                }
                return globalSearchRecentItems;
            }
            return GlobalSearchRecentItems.Companion.empty();
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    public final String serializeRecentItems(GlobalSearchRecentItems value) {
        Intrinsics.checkNotNullParameter(value, "value");
        MainThreadChecks.assertMainThread();
        // Wraps the items in a new PersistModel before encoding, the reverse of the fromModel step
        // used when reading.
        String json = this.moshi.adapter(GlobalSearchRecentItems.PersistModel.class).toJson(new GlobalSearchRecentItems.PersistModel(value));
        Intrinsics.checkNotNullExpressionValue(json, "adapter.toJson(model)");
        return json;
    }

    // Rethrows checked exceptions (such as the parser's IOException) without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
