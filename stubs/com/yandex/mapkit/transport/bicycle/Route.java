// Stand-in for the map SDK (the maker's, not used): a plain stand-in with the members this code calls.
package com.yandex.mapkit.transport.bicycle;

import com.yandex.mapkit.geometry.Point;
import java.util.List;

/** A planned route: its line and its weight (metres, seconds). */
public final class Route {
    private final List<Point> geometry;
    private final double distanceMeters;
    private final double timeSeconds;

    Route(List<Point> geometry, double distanceMeters, double timeSeconds) {
        this.geometry = geometry;
        this.distanceMeters = distanceMeters;
        this.timeSeconds = timeSeconds;
    }

    public List<Point> getGeometry() {
        return geometry;
    }

    public double getDistance() {
        return distanceMeters;
    }

    public double getTime() {
        return timeSeconds;
    }
}
