package unnamed;

/** A call's rating as the backend takes it (call_feedback): who rated which call, how, and where. */
public final class FeedbackRequest {
    public String userGuid;
    public String callGuid;
    public int score;
    public String details;
    public String[] audioReasons;
    public String[] videoReasons;
    public String environment;
}
