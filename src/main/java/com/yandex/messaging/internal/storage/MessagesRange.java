/*
 * Describes an inclusive span of message timestamps, from newest down to oldest, together with the
 * direction loading should take from it. The factory builds the common shapes: a single-point
 * range, or a range that reaches down to 0 from a newest timestamp. getAnchorTimestamp picks the
 * end that loading starts from according to the LoadingType. Instances are immutable and compare
 * by value over all three fields.
 */
package com.yandex.messaging.internal.storage;

import unnamed.Assertions;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.NoWhenBranchMatchedException;

public final class MessagesRange {
    public static final Factory factory = new Factory(null);
    public final LoadingType loadingType;
    public final long newestTimestamp;
    public final long oldestTimestamp;

    /**
     * getAnchorTimestamp switches on the ordinal values 0, 1 and 2, so reordering these constants
     * changes which end each type anchors to.
     */
    public enum LoadingType {
        FromOldest,
        FromNewest,
        AroundNewest
    }

    public MessagesRange(long newestTimestamp, long oldestTimestamp, LoadingType loadingType) {
        Intrinsics.checkNotNullParameter(loadingType, "loadingType");
        this.newestTimestamp = newestTimestamp;
        this.oldestTimestamp = oldestTimestamp;
        this.loadingType = loadingType;
        // Equal bounds are allowed, which gives a single-point range.
        Assertions.assertTrue(newestTimestamp >= oldestTimestamp);
    }

    public final boolean containsTimestamp(long timestamp) {
        // Both ends are included. A range of 100..200 contains 100 and 200 but not 99 or 201.
        return timestamp <= this.newestTimestamp && this.oldestTimestamp <= timestamp;
    }

    public final LoadingType getLoadingType() {
        return this.loadingType;
    }

    public final long getNewestTimestamp() {
        return this.newestTimestamp;
    }

    public final long getOldestTimestamp() {
        return this.oldestTimestamp;
    }

    public final long getAnchorTimestamp() {
        int ordinal = this.loadingType.ordinal();
        // FromOldest anchors at the older end, and FromNewest and AroundNewest anchor at the newer
        // one. For example, fromNewest(500) covers 0..500 and anchors at 500.
        if (ordinal == 0) {
            return this.oldestTimestamp;
        }
        if (ordinal == 1 || ordinal == 2) {
            return this.newestTimestamp;
        }
        // Can't be reached while the enum has exactly these three constants.
        throw new NoWhenBranchMatchedException();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MessagesRange)) {
            return false;
        }
        MessagesRange messagesRange = (MessagesRange) obj;
        return this.newestTimestamp == messagesRange.newestTimestamp && this.oldestTimestamp == messagesRange.oldestTimestamp && this.loadingType == messagesRange.loadingType;
    }

    @Override
    public int hashCode() {
        return (((Long.hashCode(this.newestTimestamp) * 31) + Long.hashCode(this.oldestTimestamp)) * 31) + this.loadingType.hashCode();
    }

    @Override
    public String toString() {
        return "MessagesRange(newestTimestamp=" + this.newestTimestamp + ", oldestTimestamp=" + this.oldestTimestamp + ", loadingType=" + this.loadingType + ')';
    }

    public static final class Factory {
        public Factory() {
        }

        public Factory(DefaultConstructorMarker marker) {
            this();
        }

        public final MessagesRange ofOldest(long timestamp) {
            // Both bounds equal timestamp, so the range holds only that value and also anchors
            // there.
            return new MessagesRange(timestamp, timestamp, LoadingType.FromOldest);
        }

        public final MessagesRange aroundNewest(long newestTimestamp) {
            // An oldest bound of 0 leaves the range open downward. For example, aroundNewest(500)
            // covers 0..500, and a negative newestTimestamp fails the constructor assertion.
            return new MessagesRange(newestTimestamp, 0L, LoadingType.AroundNewest);
        }

        public final MessagesRange fromNewest(long newestTimestamp) {
            // Covers 0..newestTimestamp like aroundNewest, but with type FromNewest.
            return new MessagesRange(newestTimestamp, 0L, LoadingType.FromNewest);
        }

        public final MessagesRange ofSingleNewest(long timestamp) {
            // A one-point range like ofOldest's, but of type FromNewest, so ofSingleNewest(300)
            // contains only 300 and anchors at 300.
            return new MessagesRange(timestamp, timestamp, LoadingType.FromNewest);
        }

        public final MessagesRange create(long newestTimestamp, long oldestTimestamp, LoadingType type) {
            Intrinsics.checkNotNullParameter(type, "type");
            return new MessagesRange(newestTimestamp, oldestTimestamp, type);
        }
    }
}
