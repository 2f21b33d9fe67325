// Stand-in for the map SDK (the maker's, not used): a plain stand-in with the members this code calls.
package com.yandex.mapkit;

public enum RequestPointType {
    WAYPOINT,
    VIAPOINT
}
