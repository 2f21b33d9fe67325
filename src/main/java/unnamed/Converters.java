/*
 * Converts between map SDK values and plain maps and lists. toRequestPoint and toPoint read
 * incoming maps. The toJson overloads write Points and bicycle Routes back, and each route
 * geometry point uses the same latitude/longitude form as toJson(Point).
 */
package unnamed;

import com.yandex.mapkit.RequestPoint;
import com.yandex.mapkit.RequestPointType;
import com.yandex.mapkit.geometry.Point;
import com.yandex.mapkit.transport.bicycle.Route;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Between the map SDK's values and the maps and lists of the channel. */
public final class Converters {
    private Converters() {
    }

    /** {"point": {"latitude", "longitude"}, "requestPointType": index into RequestPointType.values()}. */
    @SuppressWarnings("unchecked")
    public static RequestPoint toRequestPoint(Map<String, Object> data) {
        Point point = toPoint((Map<String, Object>) data.get("point"));
        // The type arrives as an ordinal, so it must follow RequestPointType's declared order. An
        // index out of range throws ArrayIndexOutOfBoundsException, and a missing key throws
        // NullPointerException.
        RequestPointType type = RequestPointType.values()[((Number) data.get("requestPointType")).intValue()];
        return new RequestPoint(point, type);
    }

    public static Point toPoint(Map<String, Object> data) {
        // Any Number is accepted, so an integer latitude of 55 reads as 55.0. A missing key throws
        // NullPointerException.
        return new Point(((Number) data.get("latitude")).doubleValue(), ((Number) data.get("longitude")).doubleValue());
    }

    public static Map<String, Object> toJson(Point point) {
        Map<String, Object> map = new HashMap<>();
        map.put("latitude", point.getLatitude());
        map.put("longitude", point.getLongitude());
        return map;
    }

    /** {"geometry": [points], "weight": {"distance": metres, "time": seconds}}. */
    public static Map<String, Object> toJson(Route route) {
        List<Map<String, Object>> geometry = new ArrayList<>();
        for (Point p : route.getGeometry()) geometry.add(toJson(p));
        Map<String, Object> weight = new HashMap<>();
        weight.put("distance", route.getDistance());
        weight.put("time", route.getTime());
        Map<String, Object> map = new HashMap<>();
        map.put("geometry", geometry);
        map.put("weight", weight);
        return map;
    }
}
