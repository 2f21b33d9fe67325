package unnamed;

import com.yandex.messaging.internal.entities.feedback.CallFeedbackReason;

import java.util.List;

/** The user's rating of a call: a score, the reasons picked on both pages and an optional text. */
public final class CallFeedback {
    public final String callGuid;
    public final int score;
    public final List<CallFeedbackReason> firstReasons;
    public final List<CallFeedbackReason> secondReasons;
    public final String text;

    public CallFeedback(String callGuid, int score, List<CallFeedbackReason> firstReasons, List<CallFeedbackReason> secondReasons, String text) {
        this.callGuid = callGuid;
        this.score = score;
        this.firstReasons = firstReasons;
        this.secondReasons = secondReasons;
        this.text = text;
    }

    public String getCallGuid() {
        return callGuid;
    }

    public int getScore() {
        return score;
    }

    public List<CallFeedbackReason> getFirstReasons() {
        return firstReasons;
    }

    public List<CallFeedbackReason> getSecondReasons() {
        return secondReasons;
    }

    public String getText() {
        return text;
    }

    /** The reasons of the first page: the sound's. */
    public List<CallFeedbackReason> getAudioReasons() {
        return firstReasons;
    }

    /** The reasons of the second page: the picture's. */
    public List<CallFeedbackReason> getVideoReasons() {
        return secondReasons;
    }

    public String getDetails() {
        return text;
    }
}
