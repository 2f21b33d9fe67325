// Stand-in for the map SDK (the maker's, not used): a plain stand-in with the members this code calls.
package com.yandex.mapkit;

import com.yandex.mapkit.geometry.Point;

/** A point a route must pass: a waypoint (start, end, stop) or a via point (passed without stopping). */
public final class RequestPoint {
    private final Point point;
    private final RequestPointType type;

    public RequestPoint(Point point, RequestPointType type) {
        this.point = point;
        this.type = type;
    }

    public Point getPoint() {
        return point;
    }

    public RequestPointType getType() {
        return type;
    }
}
