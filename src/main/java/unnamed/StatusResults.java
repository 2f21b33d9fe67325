/*
 * Turns a Status into an exception: ResolvableStatusException when status.n() is true, otherwise a
 * plain StatusException.
 */
package unnamed;

import com.google.android.gms.common.api.Status;

public class StatusResults {
    public static StatusException fromStatus(Status status) {
        return status.n() ? new ResolvableStatusException(status) : new StatusException(status);
    }
}
