package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.yandex.messaging.internal.entities.message.calls.CallType;
import com.yandex.rtc.media.controllers.AudioController;
import com.yandex.rtc.media.controllers.AudioListeners;
import com.yandex.rtc.media.controllers.CameraEvents;
import com.yandex.rtc.media.views.MediaSink;
import com.yandex.rtc.media.views.ViewDelegate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The user's call as the call service and the call screens see it. The chats' calls controllers
 * publish their call through the CallService; this observable follows that call's events and hands
 * them to its listeners on the main thread. A listener added with a chat request hears only the
 * call of that chat. A new listener is told at once where the current call stands, or that there is
 * none.
 */
public final class CallsObservable {

    /** Events of the user's call, on the main thread. */
    public interface Listener {
        default void onOutgoingCallDialing(ChatRequest chatRequest) {
        }

        default void onIncomingCallRinging(ChatRequest chatRequest, CallInfo2 info) {
        }

        default void onCallStart(ChatRequest chatRequest, CallInfo2 info) {
        }

        default void onCallInfo(CallInfo2 info) {
        }

        default void onCallEnd(String callGuid, boolean withVideo, CallType callType) {
        }

        default void onCallFailure(CallException callException) {
        }

        default void onCallDeclined() {
        }

        default void onNoCall() {
        }

        /** The video tracks of the call, this device's camera and the other side's, for the screen's views. */
        default void setViewDelegates(ViewDelegate localViewDelegate, ViewDelegate remoteViewDelegate) {
        }
    }

    /** A view that follows one of the call's videos: the state listener hears when it shows something. */
    private static final class VideoEntry {
        final StateListener listener;
        final MediaSink sink;
        final ChatRequest chatRequest;
        final boolean local;

        VideoEntry(StateListener listener, MediaSink sink, ChatRequest chatRequest, boolean local) {
            this.listener = listener;
            this.sink = sink;
            this.chatRequest = chatRequest;
            this.local = local;
        }
    }

    private static final class Entry {
        final Listener listener;
        final ChatRequest chatRequest;

        Entry(Listener listener, ChatRequest chatRequest) {
            this.listener = listener;
            this.chatRequest = chatRequest;
        }

        boolean hears(ChatRequest callChat) {
            return chatRequest == null || sameChat(chatRequest, callChat);
        }
    }

    /**
     * Whether a listener's chat is the call's: the same request, or the private chat with a user
     * (as a screen opened for that user asks for it) and that chat's id (as the call names it).
     */
    static boolean sameChat(ChatRequest listened, ChatRequest callChat) {
        if (listened.equals(callChat)) {
            return true;
        }
        if (listened instanceof PrivateChatRequest && callChat instanceof ExistingChatRequest) {
            List<String> users = com.yandex.messaging.internal.entities.ChatId.Companion.privateChatUsers(((ExistingChatRequest) callChat).getChatId());
            return users != null && users.contains(((PrivateChatRequest) listened).getUserId());
        }
        return false;
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<Entry> entries = new ArrayList<>();
    private final List<VideoEntry> videoEntries = new ArrayList<>();

    // Main-thread view of the current call.
    private ChatRequest callChat;
    private Call.CallDirection callDirection;
    private CallInfo2 callInfo;
    private boolean callStarted;
    private boolean cameraEnabled;

    /** Follows one call from the moment the CallService holds it until it ends. */
    private final class CallEvents implements CallEventListener {
        // Read once on the call's thread; the main thread never asks the call itself.
        private final ChatRequest chat;

        CallEvents(ChatRequest chat) {
            this.chat = chat;
        }

        @Override
        public void callDetailsAvailable(Call call, Call.CallDetails details) {
            CallInfo2 info = infoOf(call);
            mainHandler.post(() -> onInfo(chat, info));
        }

        @Override
        public void callStarted(Call call) {
            CallInfo2 info = infoOf(call);
            mainHandler.post(() -> onStarted(chat, info));
        }

        @Override
        public void callFailed(Call call, CallException callException) {
            mainHandler.post(() -> dispatch(chat, listener -> listener.onCallFailure(callException)));
        }

        @Override
        public void callCanceled(Call call) {
            mainHandler.post(() -> dispatch(chat, Listener::onCallDeclined));
        }

        @Override
        public void callFinished(Call call) {
            Call.CallDetails details = call.getDetails();
            String guid = details.getGuid();
            CallType callType = details.callParams.getCallType();
            mainHandler.post(() -> onFinished(details.chatRequest, guid, callType));
        }
    }

    private interface Event {
        void deliver(Listener listener);
    }

    /**
     * The CallService hands over each call it is given (on the thread of the chat's calls
     * controller); null when the call is over.
     */
    void onCurrentCall(Call call) {
        if (call == null) {
            return;
        }
        Call.CallDetails details = call.getDetails();
        call.addListener(new CallEvents(details.chatRequest));
        CallInfo2 info = infoOf(call);
        boolean camera = call.getCameraController().isEnabled();
        call.getCameraController().addListener(new CameraEvents.Callback() {
            @Override
            public void onCameraEnabledChanged(boolean enabled) {
                mainHandler.post(() -> onCamera(details.chatRequest, enabled));
            }
        });
        // The microphone's mute and the audio output the user switches reach the screens as the call's info.
        call.getAudioController().addListener(new AudioListeners.Callback() {
            @Override
            public void onAudioStateChanged(AudioController.State state) {
                CallInfo2 changed = infoOf(call);
                mainHandler.post(() -> onInfo(details.chatRequest, changed));
            }
        });
        mainHandler.post(() -> {
            onAttached(details.chatRequest, details.direction, info);
            onCamera(details.chatRequest, camera);
        });
    }

    public Subscription subscribe(Listener listener) {
        return subscribe(listener, null);
    }

    /** Listens to the call of one chat only. */
    public Subscription subscribe(Listener listener, ChatRequest chatRequest) {
        MainThreadChecks.assertUiThread();
        Entry entry = new Entry(listener, chatRequest);
        entries.add(entry);
        if (callChat == null || !entry.hears(callChat)) {
            listener.onNoCall();
        } else {
            announce(listener);
        }
        return () -> {
            MainThreadChecks.assertUiThread();
            entries.remove(entry);
        };
    }

    /**
     * Follows this device's camera in the call of a chat: the listener hears that the video is
     * active while the call goes on with the camera on, and inactive otherwise (at once, and on
     * each change).
     */
    public Subscription observeLocalVideo(StateListener listener, MediaSink sink, ChatRequest chatRequest) {
        return observeVideo(new VideoEntry(listener, sink, chatRequest, true));
    }

    /**
     * Follows the other side in the call of a chat: active once the call has started (connected),
     * inactive before and after.
     */
    public Subscription observeRemoteVideo(StateListener listener, MediaSink sink, ChatRequest chatRequest) {
        return observeVideo(new VideoEntry(listener, sink, chatRequest, false));
    }

    private Subscription observeVideo(VideoEntry entry) {
        MainThreadChecks.assertUiThread();
        videoEntries.add(entry);
        tellVideo(entry);
        return () -> {
            MainThreadChecks.assertUiThread();
            videoEntries.remove(entry);
        };
    }

    private void tellVideo(VideoEntry entry) {
        boolean ongoing = callChat != null && callStarted && sameChat(entry.chatRequest, callChat);
        if (ongoing && (!entry.local || cameraEnabled)) {
            entry.listener.onActive();
        } else {
            entry.listener.onInactive();
        }
    }

    private void tellVideos() {
        for (VideoEntry entry : new ArrayList<>(videoEntries)) {
            if (videoEntries.contains(entry)) {
                tellVideo(entry);
            }
        }
    }

    private void onCamera(ChatRequest chat, boolean enabled) {
        if (!chat.equals(callChat)) {
            return;
        }
        cameraEnabled = enabled;
        tellVideos();
    }

    private void announce(Listener listener) {
        if (callStarted) {
            listener.onCallStart(callChat, callInfo);
        } else if (callDirection == Call.CallDirection.OUTGOING) {
            listener.onOutgoingCallDialing(callChat);
        } else {
            listener.onIncomingCallRinging(callChat, callInfo);
        }
        listener.onCallInfo(callInfo);
    }

    private void onAttached(ChatRequest chatRequest, Call.CallDirection direction, CallInfo2 info) {
        callChat = chatRequest;
        callDirection = direction;
        callInfo = info;
        callStarted = false;
        dispatch(chatRequest, this::announce);
    }

    private void onStarted(ChatRequest chat, CallInfo2 info) {
        if (!chat.equals(callChat)) {
            return;
        }
        callStarted = true;
        callInfo = info;
        dispatch(callChat, listener -> {
            listener.onCallStart(callChat, info);
            listener.onCallInfo(info);
        });
        tellVideos();
    }

    private void onInfo(ChatRequest chat, CallInfo2 info) {
        if (!chat.equals(callChat)) {
            return;
        }
        callInfo = info;
        dispatch(callChat, listener -> listener.onCallInfo(info));
    }

    private void onFinished(ChatRequest chatRequest, String callGuid, CallType callType) {
        if (chatRequest.equals(callChat)) {
            callChat = null;
            callDirection = null;
            callInfo = null;
            callStarted = false;
            cameraEnabled = false;
        }
        tellVideos();
        dispatch(chatRequest, listener -> listener.onCallEnd(callGuid, callType == CallType.VIDEO, callType));
    }

    private void dispatch(ChatRequest chatRequest, Event event) {
        // A listener may unsubscribe while it is told; the copy keeps the loop safe.
        for (Entry entry : new ArrayList<>(entries)) {
            if (entries.contains(entry) && entry.hears(chatRequest)) {
                event.deliver(entry.listener);
            }
        }
    }

    /** What the call screens show of a call, read on the call's thread. */
    static CallInfo2 infoOf(Call call) {
        Call.CallDetails details = call.getDetails();
        AudioController.State audio = call.getAudioController().getState();
        List<AudioDevice> devices = audio.availableDevices != null ? audio.availableDevices : Collections.emptyList();
        AudioDevice active = audio.selectedDevice != null ? audio.selectedDevice : (devices.isEmpty() ? AudioDevice.Earpiece.INSTANCE : devices.get(0));
        String guid = details.getGuid() != null ? details.getGuid() : "";
        return new CallInfo2(guid, details.direction, call.getCallStatus(), details.startDate, audio.muted, active, devices, details.callParams);
    }
}
