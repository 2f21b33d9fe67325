/*
 * Each constant carries the lowercase string sent for its call state, fixed at construction and
 * returned by getValue.
 */
package unnamed;

/** The call states the reporter sends (RTC_CHANGE_CALLER/CALLEE_CALL_STATE). */
public enum CallState2 {
    DIALING("dialing"),
    RINGING("ringing"),
    DECLINED("declined"),
    CANCELED("canceled"),
    MISSED("missed"),
    CONNECTING("connecting"),
    ESTABLISHED("established"),
    FAILED("failed");

    private final String value;

    CallState2(String value) {
        this.value = value;
    }

    /**
     * Callers get the constructor's string, not name(), so renaming a constant leaves the sent
     * value unchanged.
     */
    public String getValue() {
        return value;
    }
}
