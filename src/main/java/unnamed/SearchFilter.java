package unnamed;

import kotlin.jvm.internal.Intrinsics;

/** What a search looks for: the text the user typed. */
public final class SearchFilter {
    private final String query;

    public SearchFilter(String query) {
        Intrinsics.checkNotNullParameter(query, "query");
        this.query = query;
    }

    public String getQuery() {
        return query;
    }
}
