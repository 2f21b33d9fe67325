/*
 * Forwards an event only when its name is in the registry's eventNames set. It sends the
 * registry's callback message code 2 with a Bundle that holds the name under "events". The name is
 * replaced by MetricaEventEnum.mapEventName's result whenever that result is non-null.
 */
package unnamed;

import android.os.Bundle;

public final class MetricaEventListener implements MeasurementSdk.EventListener {

    public final ListenerRegistry registry;

    public MetricaEventListener(ListenerRegistry listenerRegistry) {
        this.registry = listenerRegistry;
    }

    @Override
    public final void onEvent(String str, String str2, Bundle bundle, long j) {
        if (this.registry.eventNames.contains(str2)) {
            Bundle bundle2 = new Bundle();
            String str3 = str2;
            int i = MeasurementConstants.marker;
            // A null mapping keeps the raw event name.
            String a = MetricaEventEnum.mapEventName(str2);
            if (a != null) {
                str3 = a;
            }
            bundle2.putString("events", str3);
            ListenerRegistry.getCallback(this.registry).send(2, bundle2);
        }
    }
}
