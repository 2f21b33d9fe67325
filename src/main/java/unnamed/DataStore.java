package unnamed;

import com.yandex.messaging.internal.entities.message.calls.CallParams;
import com.yandex.rtc.media.controllers.CameraController;

import kotlin.jvm.internal.Intrinsics;

/**
 * The call screen's actions on the call of one chat. Each goes, as the dispatcher's commands do,
 * to the logic handler and from there as an action on the chat to the chat's calls controller;
 * starting a call is the dispatcher's own command. The caller is not told when it is done.
 */
public final class DataStore {
    public final ChatActionDispatcher chatActionDispatcher;
    public final ChatRequest chatRequest;

    public DataStore(ChatActionDispatcher chatActionDispatcher, ChatRequest chatRequest) {
        Intrinsics.checkNotNullParameter(chatActionDispatcher, "chatActionDispatcher");
        Intrinsics.checkNotNullParameter(chatRequest, "chatRequest");
        this.chatActionDispatcher = chatActionDispatcher;
        this.chatRequest = chatRequest;
    }

    /** What an action does with the chat's calls controller, on the logic looper. */
    private interface CallCommand {
        void run(CallsController callsController);
    }

    private void post(final CallCommand command) {
        this.chatActionDispatcher.logicHandlerLazy.get().post(() ->
                chatActionDispatcher.getActionsHolder().addAction(new ActionsHolder.ChatAction(chatRequest) {
                    @Override
                    protected void run(UserComponent userComponent, ChatComponent chatComponent) {
                        command.run(chatComponent.callsController());
                    }
                }));
    }

    public void startCall(CallParams callParams) {
        Intrinsics.checkNotNullParameter(callParams, "callParams");
        this.chatActionDispatcher.startCall(this.chatRequest, callParams);
    }

    /** Ends the call for both sides: a call ringing here is declined, any other is hung up. */
    public void endCall() {
        post(callsController -> {
            Call call = callsController.call;
            if (call != null && call.getDetails().direction == Call.CallDirection.INCOMING
                    && call.getCallStatus() == Call.CallStatus.RINGING) {
                callsController.terminate();
            } else {
                callsController.stopCall(true);
            }
        });
    }

    /** Answers the ringing call; with video, the camera is turned on too. */
    public void acceptCall(boolean withVideo) {
        post(callsController -> {
            callsController.answerCall();
            if (withVideo) {
                callsController.startCamera();
            }
        });
    }

    public void enableCamera() {
        post(CallsController::startCamera);
    }

    public void disableCamera() {
        post(CallsController::stopCamera);
    }

    /** Turns the camera off when it is on, on when it is off. */
    public void toggleVideo() {
        post(callsController -> {
            Call call = callsController.call;
            if (call == null) {
                return;
            }
            CameraController camera = call.getCameraController();
            if (camera.isEnabled()) {
                callsController.stopCamera();
            } else {
                callsController.startCamera();
            }
        });
    }

    public void switchCamera() {
        post(CallsController::switchCamera);
    }

    public void muteMicrophone() {
        post(CallsController::mute);
    }

    public void unmuteMicrophone() {
        post(CallsController::unmute);
    }

    /** Plays the call through the first of the devices the call has, else through the second. */
    public void selectAudioDevice(AudioDevice... devices) {
        if (devices.length == 0) {
            return;
        }
        final AudioDevice preferred = devices[0];
        final AudioDevice fallback = devices.length > 1 ? devices[1] : devices[0];
        post(callsController -> callsController.switchAudioDevice(preferred, fallback));
    }
}
