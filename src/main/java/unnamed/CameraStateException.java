/*
 * Unchecked exception carrying the capture request, its error code and a timestamp in nanoseconds;
 * the implicit no-argument super constructor leaves its message null.
 */
package unnamed;

import androidx.annotation.NonNull;

public final class CameraStateException extends IllegalStateException {

    @NonNull
    public final CaptureRequestInfo request;
    public final int errorCode;
    public final long timestampNs;

    public CameraStateException(@NonNull CaptureRequestInfo request,
                                int errorCode, long timestampNs) {
        this.request = request;
        this.errorCode = errorCode;
        this.timestampNs = timestampNs;
    }
}
