package unnamed;

/** Counts the open subscriptions to one chat's messages (the chat's open timelines). */
public final class MessagesSubscriptionManager {
    private int subscriptions;

    public Subscription createSubscription() {
        subscriptions++;
        return () -> subscriptions--;
    }
}
