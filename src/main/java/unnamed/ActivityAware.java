/*
 * Lifecycle callbacks for binding to an activity, including detach and reattach around
 * configuration changes.
 */
package unnamed;

public interface ActivityAware {
    void onAttachedToActivity(ActivityBinding activityBinding);

    void onDetachedFromActivity();

    void onDetachedFromActivityForConfigChanges();

    void onReattachedToActivityForConfigChanges(ActivityBinding activityBinding);
}
