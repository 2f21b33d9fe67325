/*
 * Contract for storing push subscriptions, checking for them, listing them, and finding or
 * removing them by uid.
 */
package unnamed

public interface SubscriptionRegistry {
    public fun add(subscription: PushSubscription)
    public fun contains(subscription: PushSubscription): Boolean
    public fun removeByUid(uid: Uid)
    public fun findByUid(uid: Uid): PushSubscription?
    public fun getAll(): List<PushSubscription>
}
