// Stand-in for the map SDK (the maker's, not used): a plain stand-in. There is no routing service: the bicycle
// router it makes plans straight lines between the request points.
package com.yandex.mapkit.transport;

import android.content.Context;
import com.yandex.mapkit.transport.bicycle.BicycleRouter;

public final class TransportFactory {
    private static TransportFactory instance;

    private TransportFactory() {
    }

    public static synchronized void initialize(Context context) {
        if (instance == null) instance = new TransportFactory();
    }

    public static synchronized TransportFactory getInstance() {
        if (instance == null) throw new IllegalStateException("TransportFactory.initialize must be called first");
        return instance;
    }

    public BicycleRouter createBicycleRouter() {
        return new BicycleRouter();
    }
}
