/*
 * Reports analytics events for the upload flow of a message: start, success and error. reportStart
 * records a start time for each message id, and reportSuccess uses it to report how long the
 * upload took.
 */
package unnamed;

import android.os.SystemClock;

import com.yandex.messaging.internal.pending.OutgoingAttachment;

import java.util.HashMap;
import java.util.List;

public final class YadiskUploadAnalytics {
    public final Analytics2 analytics;
    /**
     * Start times keyed by message id. reportStart writes them, and reportSuccess reads them
     * without removing the entry.
     */
    public final HashMap<String, Long> uploadStartTimes;

    public YadiskUploadAnalytics(Analytics2 analytics2) {
        Intrinsics.checkNotNullParameter(analytics2, "analytics");
        this.analytics = analytics2;
        this.uploadStartTimes = new HashMap<>();
    }

    /**
     * Milliseconds since boot, so measured durations are not affected by changes to the wall
     * clock.
     */
    public final long elapsedRealtime() {
        return SystemClock.elapsedRealtime();
    }

    public final void reportError(String messageId, String reason) {
        Intrinsics.checkNotNullParameter(messageId, "messageId");
        Intrinsics.checkNotNullParameter(reason, "reason");
        this.analytics.reportEvent("yadisk_upload_flow_error", MapsKt.mapOf(TuplesKt.to("messageId", messageId), TuplesKt.to("reason", reason)));
    }

    public final void reportStart(String messageId, List<OutgoingAttachment.Item> attachments) {
        Intrinsics.checkNotNullParameter(messageId, "messageId");
        Intrinsics.checkNotNullParameter(attachments, "attachments");
        // A second start for the same id overwrites the earlier time.
        this.uploadStartTimes.put(messageId, elapsedRealtime());
        this.analytics.reportEvent("yadisk_upload_flow_start", MapsKt.mapOf(TuplesKt.to("messageId", messageId), TuplesKt.to("filesCount", attachments.size())));
    }

    public final void reportSuccess(String messageId) {
        Intrinsics.checkNotNullParameter(messageId, "messageId");
        // The entry stays in the map, so a repeated success for the same id measures from the same
        // start.
        Long startTime = (Long) this.uploadStartTimes.get(messageId);
        Pair[] pairArr = new Pair[2];
        pairArr[0] = TuplesKt.to("messageId", messageId);
        // Elapsed time is only known when the start of this upload was recorded
        Long l = null;
        if (startTime != null) {
            long startTime2 = startTime.longValue();
            // For example, a start at 10000 ms and a success at 12500 ms give a time of 2500.
            l = Long.valueOf(elapsedRealtime() - startTime2);
        }
        // With no recorded start, the event is still sent, with time set to null.
        pairArr[1] = TuplesKt.to("time", l);
        this.analytics.reportEvent("yadisk_upload_flow_succeed", MapsKt.mapOf(pairArr));
    }
}
