/*
 * Holds one log line of a call as an immutable value: the call's guid, its time, severity, tag and
 * text. The getters return the same public final fields.
 */
package unnamed;

import java.util.Date;

/** One line of a call's log as the reporter sends it (RTC_LOG). */
public final class CallLogEntry {
    public final String callGuid;
    public final Date date;
    public final LogSeverity severity;
    public final String tag;
    public final String message;

    public CallLogEntry(String callGuid, Date date, LogSeverity severity, String tag, String message) {
        this.callGuid = callGuid;
        this.date = date;
        this.severity = severity;
        this.tag = tag;
        this.message = message;
    }

    public String getCallGuid() {
        return callGuid;
    }

    public Date getDate() {
        return date;
    }

    public LogSeverity getSeverity() {
        return severity;
    }

    public String getTag() {
        return tag;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Ordinals rise with severity in declaration order: INFO is 0 and ERROR is 2.
     */
    public enum LogSeverity {
        INFO,
        WARNING,
        ERROR
    }
}
