package unnamed;

/**
 * The user's one call at a time: the calls controller of a chat publishes its call here while it lasts,
 * so another chat's controller does not start a second one.
 */
public final class CallService {
    private final CallHolder holder;

    public CallService(CallHolder holder) {
        this.holder = holder;
    }

    public Call getCurrentCall() {
        return holder.getCurrentCall().getValue();
    }

    public void setCurrent(Call call) {
        holder.set(call);
    }
}
