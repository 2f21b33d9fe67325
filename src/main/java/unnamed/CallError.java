package unnamed;

/** The call errors the reporter sends (RTC_CALL_ERROR). */
public enum CallError {
    CONNECT_TIMEOUT("connect_timeout"),
    CANT_SHOW_NOTIFICATION("cant_show_notification");

    private final String value;

    CallError(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /** Why a call could not be started. */
    public enum Reason {
        BLOCKED_BY_PRIVACY_SETTINGS,
        UNKNOWN
    }
}
