/*
 * Turns a user's call feedback into requests for a feedback API, and passes feedback and collected
 * call logs to a call reporter. sendFeedback drives the flow. It builds a FeedbackRequest from the
 * feedback, the credentials and the environment, then sends it and reports it. When a link flag is
 * on, it also sends a FeedbackEntry filled from device, identity and current-chat data. The
 * constructor and every instance method assert that they run on the logic looper, so all calls
 * must come from that thread.
 */
package unnamed;

import android.os.Looper;

import com.yandex.messaging.internal.entities.feedback.CallFeedbackReason;
import com.yandex.messaging.internal.storage.CacheStorage;
import com.yandex.messaging.internal.storage.ChatInfo;

import java.util.HashSet;

public final class FeedbackReporter {

    public final MessagingEnvironment environment;
    public final Credentials credentials;
    public final DeviceInfoProvider deviceInfo;
    public final IdentityProvider identity;
    public final CacheStorage storage;
    public final LogsCollector logsCollector;
    public final CallReporter reporter;
    public final Looper logicLooper;
    public final FeedbackApi feedbackApi;

    public FeedbackReporter(MessagingEnvironment environment, Credentials credentials, DeviceInfoProvider deviceInfoProvider, IdentityProvider identityProvider, CacheStorage storage, LogsCollector logsCollector, CallReporter reporter, Looper logicLooper, FeedbackApi feedbackApi) {

        this.environment = environment;
        this.credentials = credentials;
        this.deviceInfo = deviceInfoProvider;
        this.identity = identityProvider;
        this.storage = storage;
        this.logsCollector = logsCollector;
        this.reporter = reporter;
        this.logicLooper = logicLooper;
        this.feedbackApi = feedbackApi;

        Looper looper = Looper.myLooper();
        // Construction is tied to the logic looper too: creating the reporter on another thread
        // fails this assertion.
        Assertions.assertSameLooper(logicLooper, looper);
    }

    /**
     * Static and not checked against the looper, unlike the instance methods; it reads the
     * storage, device and identity providers of the reporter passed in.
     */
    public static final FeedbackEntry buildFeedbackEntry(FeedbackReporter feedbackReporter, CallFeedback callFeedback, String details) {
        FeedbackEntry entry = new FeedbackEntry();
        ChatInfo currentChat = feedbackReporter.storage.getCurrentChat();
        // The login comes from the current chat's avatarUrl field; with no current chat, or a null
        // field, it becomes "-" below.
        entry.login = currentChat != null ? currentChat.avatarUrl : null;
        if (entry.login == null) {
            entry.login = "-";
        }
        entry.os = feedbackReporter.deviceInfo.getOsName() + " " + feedbackReporter.deviceInfo.getOsVersion();
        entry.appVersion = feedbackReporter.deviceInfo.getAppVersion();
        entry.device = feedbackReporter.deviceInfo.getManufacturer() + " " + feedbackReporter.deviceInfo.getModel();
        entry.callGuid = callFeedback.getCallGuid();
        entry.uuid = feedbackReporter.identity.getUuid();
        entry.deviceId = feedbackReporter.identity.getDeviceId();
        entry.details = details;
        // The email is the login with a fixed domain appended, so a missing chat gives "-"
        // followed by that domain.
        entry.email = entry.login + "@staff.example";

        return entry;
    }

    public final FeedbackRequest buildRequest(CallFeedback callFeedback) {
        Looper looper = Looper.myLooper();
        Assertions.assertSameLooper(logicLooper, looper);
        // Reasons are collected by name into sets, so two reasons with the same name appear once,
        // and the array order follows the set rather than the feedback's list.
        HashSet audioReasons = new HashSet(callFeedback.getAudioReasons().size());
        for (CallFeedbackReason reason : callFeedback.getAudioReasons()) {
            audioReasons.add(reason.name);
        }
        HashSet videoReasons = new HashSet(callFeedback.getVideoReasons().size());
        for (CallFeedbackReason reason : callFeedback.getVideoReasons()) {
            videoReasons.add(reason.name);
        }
        FeedbackRequest request = new FeedbackRequest();
        request.userGuid = this.credentials.getUserGuid();
        request.callGuid = callFeedback.getCallGuid();
        request.score = callFeedback.getScore();
        request.details = callFeedback.getDetails();
        request.audioReasons = (String[])audioReasons.toArray(new String[0]);
        request.videoReasons = (String[])videoReasons.toArray(new String[0]);
        // The environment is serialized from a fresh EnvironmentInfo on every request.
        request.environment = this.environment.serialize(new EnvironmentInfo());
        return request;
    }

    public final void sendFeedback(CallFeedback callFeedback) {
        Looper looper = Looper.myLooper();
        Assertions.assertSameLooper(logicLooper, looper);
        this.feedbackApi.send(buildRequest(callFeedback));
        this.reporter.reportFeedback(callFeedback);
        // The extra entry goes out only when the flag is on, the details are non-empty and the
        // score is below 4. For example, score 3 with details "no sound" sends it, while score 4
        // or empty details do not.
        if (ChatLinkFlags.isEnabled(this.environment)) {
            String it = callFeedback.getDetails();
            boolean isEmpty = false;
            if (it != null && it.length() != 0) {
                isEmpty = false;
            } else {
                isEmpty = true;
            }
            if (!isEmpty && callFeedback.getScore() < 4) {
                this.feedbackApi.sendEntry(buildFeedbackEntry(this, callFeedback, callFeedback.getDetails()));
            }
        }
    }

    public final void reportLogs() {
        Looper looper = Looper.myLooper();
        Assertions.assertSameLooper(logicLooper, looper);
        // Each collected log is reported separately, in the order getLogs returns them.
        for (CallLogEntry it : logsCollector.getLogs()) {
            this.reporter.reportLog(it);
        }
    }
}
