/*
 * Holds an analytics callback and, while being constructed, registers a new MetricaEventListener
 * built with this registry on the given dispatcher. subscriptions starts as an empty HashSet.
 */
package unnamed;

import java.util.HashSet;
import java.util.Set;

public final class ListenerRegistry {
    public final AnalyticsBridge.Callback listener;
    public final MetricaEventListener receiver;
    public final EventDispatcher eventBus;
    public final Set<Object> subscriptions;

    public ListenerRegistry(EventDispatcher eventBus, AnalyticsBridge.Callback callback) {
        this.listener = callback;
        this.eventBus = eventBus;
        // At this point subscriptions is still null, so code run during the next two calls sees no
        // set.
        MetricaEventListener metricaEventListener = new MetricaEventListener(this);
        this.receiver = metricaEventListener;
        eventBus.addListener(metricaEventListener);
        this.subscriptions = new HashSet<>();
    }

    /**
     * Static accessor that returns the callback given to the constructor.
     */
    public static AnalyticsBridge.Callback getListener(ListenerRegistry registry) {
        return registry.listener;
    }
}
