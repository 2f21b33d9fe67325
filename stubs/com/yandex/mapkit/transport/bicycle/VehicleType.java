// Stand-in for the map SDK (the maker's, not used): a plain stand-in with the members this code calls.
package com.yandex.mapkit.transport.bicycle;

public enum VehicleType {
    BICYCLE(15.0),
    SCOOTER(20.0);

    /** The speed the stand-in router plans with, km/h. */
    final double speedKmh;

    VehicleType(double speedKmh) {
        this.speedKmh = speedKmh;
    }
}
