package unnamed;

/**
 * Tells the call's listeners (CallEventListener) what its state machine did: the call waits for
 * the other side, is accepted, connects, fails, is declined or ends.
 */
public final class CallNotifier {
    public final TaggedLogger log;
    public final Call call;
    public final Iterable<? extends CallEventListener> listeners;

    public CallNotifier(TaggedLogger log, Call call, Iterable<? extends CallEventListener> listeners) {
        this.log = log;
        this.call = call;
        this.listeners = listeners;
    }

    /** Dialing or ringing: the call's details (its status) changed. */
    public void onWaiting() {
        detailsChanged();
    }

    public void onAccepted() {
        log.info("call accepted");
        for (CallEventListener listener : listeners) {
            listener.callStarted(call);
        }
    }

    public void onConnecting() {
        detailsChanged();
    }

    public void onConnected() {
        detailsChanged();
    }

    public void onDeclined() {
        log.info("call declined");
        for (CallEventListener listener : listeners) {
            listener.callCanceled(call);
        }
    }

    public void onFailure(CallException exception) {
        log.info("call failed: " + exception.getMessage());
        for (CallEventListener listener : listeners) {
            listener.callFailed(call, exception);
        }
    }

    /** The call is over: listeners release what they bound to it. */
    public void onFinished() {
        log.info("call finished");
        for (CallEventListener listener : listeners) {
            listener.callFinished(call);
            listener.callStateChanged(call, false);
        }
    }

    private void detailsChanged() {
        Call.CallDetails details = call.getDetails();
        for (CallEventListener listener : listeners) {
            listener.callDetailsAvailable(call, details);
        }
    }
}
