package unnamed;

/**
 * The user's one call at a time: the calls controller of a chat publishes its call here while it lasts,
 * so another chat's controller does not start a second one; the user's CallsObservable follows it.
 */
public final class CallService {
    private final CallHolder holder;
    private final CallsObservable observable;

    public CallService(CallHolder holder, CallsObservable observable) {
        this.holder = holder;
        this.observable = observable;
    }

    public Call getCurrentCall() {
        return holder.getCurrentCall().getValue();
    }

    public void setCurrent(Call call) {
        holder.set(call);
        observable.onCurrentCall(call);
    }
}
