/*
 * Connects a MapKit bicycle routing session to one pending Flutter method call: whichever session
 * callback fires answers it. Both outcomes reply through success, so the Dart side tells them
 * apart by the map's key rather than by a channel error.
 */
package unnamed;

import com.yandex.mapkit.transport.bicycle.Route;
import com.yandex.mapkit.transport.bicycle.Session;
import io.flutter.plugin.common.MethodChannel;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Answers a requestRoutes call when the router has the routes: {"routes": [...]} or {"error": message}. */
public class BicycleRouteListener implements Session.RouteListener {
    private final MethodChannel.Result result;

    public BicycleRouteListener(MethodChannel.Result result) {
        this.result = result;
    }

    @Override
    public void onBicycleRoutes(List<Route> routes) {
        List<Map<String, Object>> list = new ArrayList<>();
        // Routes keep the router's order; an empty list is still sent as a result.
        for (Route route : routes) list.add(Converters.toJson(route));
        Map<String, Object> arguments = new HashMap<>();
        arguments.put("routes", list);
        result.success(arguments);
    }

    @Override
    public void onBicycleRoutesError(Session.RoutingError error) {
        Map<String, Object> arguments = new HashMap<>();
        // Only the error's message crosses the channel.
        arguments.put("error", error.getMessage());
        result.success(arguments);
    }
}
