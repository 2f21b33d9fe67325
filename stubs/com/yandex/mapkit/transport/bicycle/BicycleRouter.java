// Stand-in for the map SDK (the maker's, not used): a plain stand-in. It plans one route through the request
// points in straight lines (great-circle distance) at the speed of the vehicle type; fewer than two points is
// an error.
package com.yandex.mapkit.transport.bicycle;

import com.yandex.mapkit.RequestPoint;
import com.yandex.mapkit.geometry.Point;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class BicycleRouter {
    private static final double EARTH_RADIUS_METERS = 6_371_000.0;

    public Session requestRoutes(List<RequestPoint> points, VehicleType type, Session.RouteListener listener) {
        return new Session(new Request(new ArrayList<>(points), type), listener);
    }

    static final class Request {
        private final List<RequestPoint> points;
        private final VehicleType type;

        Request(List<RequestPoint> points, VehicleType type) {
            this.points = points;
            this.type = type;
        }

        void answer(Session.RouteListener listener) {
            if (points.size() < 2) {
                listener.onBicycleRoutesError(new Session.RoutingError("at least two request points are needed"));
                return;
            }
            List<Point> line = new ArrayList<>();
            double meters = 0;
            for (RequestPoint p : points) {
                if (!line.isEmpty()) meters += distance(line.get(line.size() - 1), p.getPoint());
                line.add(p.getPoint());
            }
            // Time uses only the vehicle type's fixed speed: for example, 1500 m at BICYCLE's 15
            // km/h (about 4.17 m/s) gives 360 s.
            double seconds = meters / (type.speedKmh * 1000.0 / 3600.0);
            listener.onBicycleRoutes(Collections.singletonList(new Route(line, meters, seconds)));
        }
    }

    static double distance(Point a, Point b) {
        double lat1 = Math.toRadians(a.getLatitude());
        double lat2 = Math.toRadians(b.getLatitude());
        double dLat = lat2 - lat1;
        double dLon = Math.toRadians(b.getLongitude() - a.getLongitude());
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * EARTH_RADIUS_METERS * Math.asin(Math.min(1, Math.sqrt(h)));
    }
}
