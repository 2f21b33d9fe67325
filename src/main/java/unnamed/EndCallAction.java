package unnamed;

/**
 * The action of ChatActionDispatcher.endCall: the user's side ends the chat's call of the given
 * guid (its chat's calls controller declines it on the connection), for the reason given (a notification
 * that can't be shown is reported).
 */
public final class EndCallAction extends ActionsHolder.ChatAction {
    public final String callGuid;
    public final CallEndReason reason;

    public EndCallAction(ChatRequest chatRequest, String callGuid, CallEndReason reason) {
        super(chatRequest);
        this.callGuid = callGuid;
        this.reason = reason;
    }

    @Override
    protected void run(UserComponent userComponent, ChatComponent chatComponent) {
        DebugLog.log("EndCallAction", "ending call " + callGuid + ": " + reason.getValue());
        CallsController calls = chatComponent.callsController();
        if (reason instanceof NotificationFailureReason) {
            calls.callLogger.reportNotificationFailure(callGuid, (NotificationFailureReason) reason);
        }
        // The call of this guid ends here too (declined on its signalling); another is only declined.
        Call call = calls.call;
        if (call != null && callGuid.equals(call.getDetails().getGuid())) {
            calls.terminate();
        } else {
            calls.declineCall(callGuid);
        }
    }
}
