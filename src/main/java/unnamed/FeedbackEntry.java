package unnamed;

/** A low rating with the user's words, filed for the support team (call_feedback_entry). */
public final class FeedbackEntry {
    public String login;
    public String email;
    public String os;
    public String appVersion;
    public String device;
    public String callGuid;
    public String uuid;
    public String deviceId;
    public String details;
}
