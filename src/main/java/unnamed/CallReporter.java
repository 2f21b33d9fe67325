/*
 * Turns call lifecycle events (prepare, start, cancellation, state changes, errors, quality
 * feedback and log lines) into named analytics events. Each report method builds a mutable
 * string-keyed map, stamps it with a formatted time, the user GUID from the credentials and the
 * profile id under session_id, adds event-specific fields, and passes the map to the analytics
 * sink under a fixed event name. Optional fields such as callee_id, text or call_guid are put into
 * the map only when their source value is non-null. One date formatter, created in the
 * constructor, is shared by every report method. reportNotificationFailure makes two reports in a
 * row: a warning log entry, then a call error.
 */
package unnamed;

import com.yandex.messaging.internal.entities.feedback.CallFeedbackReason;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

import kotlin.NoWhenBranchMatchedException;
import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class CallReporter {
    public static final Companion Companion = new Companion(null);
    public final Analytics2 analytics;
    public final Credentials credentials;
    /**
     * Formats every datetime field: year-month-day, a literal T, time with milliseconds, and a
     * numeric zone offset such as +0300; Locale.US keeps the digits and symbols independent of the
     * device locale.
     */
    public final SimpleDateFormat dateFormat;
    public final PersistentChat persistentChat;
    /**
     * Sent to analytics under the session_id key, not under a profile key.
     */
    public final String profileId;

    public CallReporter(Analytics2 analytics, Credentials credentials, PersistentChat persistentChat, String profileId) {
        Intrinsics.checkNotNullParameter(analytics, "analytics");
        Intrinsics.checkNotNullParameter(credentials, "credentials");
        Intrinsics.checkNotNullParameter(persistentChat, "persistentChat");
        Intrinsics.checkNotNullParameter(profileId, "profileId");
        this.analytics = analytics;
        this.credentials = credentials;
        this.persistentChat = persistentChat;
        this.profileId = profileId;
        this.dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US);
    }

    /**
     * Maps the three severities to the lower-case names written into the severity field of
     * RTC_LOG. Any other constant reaches the default branch and throws
     * NoWhenBranchMatchedException, so a new severity needs its own case here.
     */
    public final String severityName(CallLogEntry.LogSeverity severity) {
        switch (severity) {
            case INFO:
                return "info";
            case WARNING:
                return "warning";
            case ERROR:
                return "error";
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    /**
     * Unlike the timer and user cancel reports, this one also carries the free-form cancel reason
     * and the chat id.
     */
    public final void reportCancel(String callGuid, String reason) {
        Intrinsics.checkNotNullParameter(callGuid, "callGuid");
        Intrinsics.checkNotNullParameter(reason, "reason");
        Map map = MapsKt.mutableMapOf(TuplesKt.to("cancel_reason", reason), TuplesKt.to("call_guid", callGuid), TuplesKt.to("datetime", this.dateFormat.format(new Date())), TuplesKt.to("user_guid", this.credentials.getUserGuid()), TuplesKt.to("session_id", this.profileId), TuplesKt.to("chat_id", this.persistentChat.chatId));
        // callee_id is added only when the chat has an addressee id; otherwise the key is absent
        // rather than mapped to null.
        String calleeId = this.persistentChat.addresseeId;
        if (calleeId != null) {
            map.put("callee_id", calleeId);
        }
        this.analytics.reportEvent("RTC_CANCEL", map);
    }

    /**
     * Sends only the four common fields: datetime, call_guid, user_guid and session_id, with no
     * chat or callee information.
     */
    public final void reportCancelByTimer(String callGuid) {
        Intrinsics.checkNotNullParameter(callGuid, "callGuid");
        Map map = MapsKt.mutableMapOf(TuplesKt.to("datetime", this.dateFormat.format(new Date())), TuplesKt.to("call_guid", callGuid), TuplesKt.to("user_guid", this.credentials.getUserGuid()), TuplesKt.to("session_id", this.profileId));
        this.analytics.reportEvent("RTC_CANCEL_CALL_BY_TIMER", map);
    }

    /**
     * Same four fields as the timer variant; only the event name tells the two cancel causes
     * apart.
     */
    public final void reportCancelByUser(String callGuid) {
        Intrinsics.checkNotNullParameter(callGuid, "callGuid");
        Map map = MapsKt.mutableMapOf(TuplesKt.to("datetime", this.dateFormat.format(new Date())), TuplesKt.to("call_guid", callGuid), TuplesKt.to("user_guid", this.credentials.getUserGuid()), TuplesKt.to("session_id", this.profileId));
        this.analytics.reportEvent("RTC_CANCEL_CALL_BY_USER", map);
    }

    public final void reportCallError(String callGuid, CallError error, String details) {
        Intrinsics.checkNotNullParameter(callGuid, "callGuid");
        Intrinsics.checkNotNullParameter(error, "error");
        Intrinsics.checkNotNullParameter(details, "details");
        // The error is sent as its getValue() text and details as given, so callers control the
        // details wording.
        Map map = MapsKt.mutableMapOf(TuplesKt.to("datetime", this.dateFormat.format(new Date())), TuplesKt.to("call_guid", callGuid), TuplesKt.to("user_guid", this.credentials.getUserGuid()), TuplesKt.to("session_id", this.profileId), TuplesKt.to("error", error.getValue()), TuplesKt.to("details", details));
        this.analytics.reportEvent("RTC_CALL_ERROR", map);
    }

    /**
     * Flattens both reason lists into one set of reason names before reporting the score.
     */
    public final void reportFeedback(CallFeedback feedback) {
        Intrinsics.checkNotNullParameter(feedback, "feedback");
        Iterable<CallFeedbackReason> firstReasons = feedback.getFirstReasons();
        // Presizes with the collection size when the Iterable is a Collection, otherwise with 10,
        // as collectionSizeOrDefault does.
        Collection firstNames = new ArrayList(CollectionsKt.collectionSizeOrDefault(firstReasons, 10));
        for (CallFeedbackReason reason : firstReasons) {
            firstNames.add(reason.name);
        }
        Iterable<CallFeedbackReason> secondReasons = feedback.getSecondReasons();
        Collection secondNames = new ArrayList(CollectionsKt.collectionSizeOrDefault(secondReasons, 10));
        for (CallFeedbackReason reason : secondReasons) {
            secondNames.add(reason.name);
        }
        // The two name lists are concatenated and then turned into a set, so a reason chosen in
        // both lists is reported once. For example, first [A, B] and second [B, C] become {A, B,
        // C}, kept in insertion order by Kotlin's toSet.
        Map map = MapsKt.mutableMapOf(TuplesKt.to("datetime", this.dateFormat.format(new Date())), TuplesKt.to("call_guid", feedback.getCallGuid()), TuplesKt.to("user_guid", this.credentials.getUserGuid()), TuplesKt.to("session_id", this.profileId), TuplesKt.to("score", feedback.getScore()), TuplesKt.to("reasons", CollectionsKt.toSet(CollectionsKt.plus(firstNames, (Iterable) secondNames))));
        // The optional comment text goes in only when the user entered one, so the text key may be
        // missing from the map.
        String text = feedback.getText();
        if (text != null) {
            map.put("text", text);
        }
        this.analytics.reportEvent("RTC_USER_CALL_QUALITY_SCORE", map);
    }

    public final void reportNotificationFailure(String callGuid, NotificationFailureReason reason) {
        Intrinsics.checkNotNullParameter(callGuid, "callGuid");
        Intrinsics.checkNotNullParameter(reason, "reason");
        // Goes through reportLog, which prefixes the tag, so the logged message reads
        // CallServiceController: cant_show_notification_because_ followed by the reason value.
        reportLog(new CallLogEntry(callGuid, new Date(), CallLogEntry.LogSeverity.WARNING, "CallServiceController", "cant_show_notification_because_" + reason.getValue()));
        // The same reason value is repeated as the details of a CANT_SHOW_NOTIFICATION error, so
        // one failure produces both RTC_LOG and RTC_CALL_ERROR.
        reportCallError(callGuid, CallError.CANT_SHOW_NOTIFICATION, reason.getValue());
    }

    public final void reportLog(CallLogEntry entity) {
        Intrinsics.checkNotNullParameter(entity, "entity");
        // The datetime comes from the entry's own date, not from the time of reporting, so delayed
        // entries keep their original time. The message field joins tag and text with a colon and
        // a space.
        Map map = MapsKt.mutableMapOf(TuplesKt.to("datetime", this.dateFormat.format(entity.getDate())), TuplesKt.to("user_guid", this.credentials.getUserGuid()), TuplesKt.to("session_id", this.profileId), TuplesKt.to("severity", severityName(entity.getSeverity())), TuplesKt.to("message", entity.getTag() + ": " + entity.getMessage()));
        // Log entries may belong to no call; call_guid is then left out of the map.
        String callGuid = entity.getCallGuid();
        if (callGuid != null) {
            map.put("call_guid", callGuid);
        }
        this.analytics.reportEvent("RTC_LOG", map);
    }

    public final void reportPrepare(String callGuid, String step) {
        Intrinsics.checkNotNullParameter(callGuid, "callGuid");
        Intrinsics.checkNotNullParameter(step, "step");
        // Carries the prepare step name along with the chat id; callee_id is added below only when
        // known.
        Map map = MapsKt.mutableMapOf(TuplesKt.to("prepare_step", step), TuplesKt.to("call_guid", callGuid), TuplesKt.to("datetime", this.dateFormat.format(new Date())), TuplesKt.to("user_guid", this.credentials.getUserGuid()), TuplesKt.to("session_id", this.profileId), TuplesKt.to("chat_id", this.persistentChat.chatId));
        String calleeId = this.persistentChat.addresseeId;
        if (calleeId != null) {
            map.put("callee_id", calleeId);
        }
        this.analytics.reportEvent("RTC_PREPARE", map);
    }

    public final void reportStartCall(String callGuid, boolean isVideo) {
        Intrinsics.checkNotNullParameter(callGuid, "callGuid");
        // isVideo selects the call_type text: true gives video, false gives audio.
        Map map = MapsKt.mutableMapOf(TuplesKt.to("datetime", this.dateFormat.format(new Date())), TuplesKt.to("call_guid", callGuid), TuplesKt.to("user_guid", this.credentials.getUserGuid()), TuplesKt.to("session_id", this.profileId), TuplesKt.to("chat_id", this.persistentChat.chatId), TuplesKt.to("call_type", isVideo ? "video" : "audio"));
        String calleeId = this.persistentChat.addresseeId;
        if (calleeId != null) {
            map.put("callee_id", calleeId);
        }
        this.analytics.reportEvent("RTC_START_CALL", map);
    }

    public final void reportCallState(String callGuid, Call.CallDirection direction, CallState2 state) {
        Intrinsics.checkNotNullParameter(callGuid, "callGuid");
        Intrinsics.checkNotNullParameter(direction, "direction");
        Intrinsics.checkNotNullParameter(state, "state");
        Map map = MapsKt.mutableMapOf(TuplesKt.to("datetime", this.dateFormat.format(new Date())), TuplesKt.to("call_guid", callGuid), TuplesKt.to("user_guid", this.credentials.getUserGuid()), TuplesKt.to("session_id", this.profileId), TuplesKt.to("state", state.getValue()));
        // The event name depends on the direction: OUTGOING reports a caller state change, and
        // every other direction is reported as a callee state change.
        String eventName = direction == Call.CallDirection.OUTGOING ? "RTC_CHANGE_CALLER_CALL_STATE" : "RTC_CHANGE_CALLEE_CALL_STATE";
        this.analytics.reportEvent(eventName, map);
    }

    /**
     * Declares no members and is not used by any method of the reporter.
     */
    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
