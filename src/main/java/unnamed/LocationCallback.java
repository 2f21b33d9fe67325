/*
 * Single-method callback that receives a Location, usable as a lambda.
 */
package unnamed;

import android.location.Location;

@FunctionalInterface
public interface LocationCallback {

    public void onLocation(Location location);
}
