/*
 * Immutable outcome of a certificate check, made of a success flag, an integer code, and an
 * optional message and cause. Static helpers return the shared success value or build failures.
 * log writes failures to the debug log under a single tag, and only when that level is enabled.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;
import android.util.Log;

public class CertificateResult {
    /**
     * Shared success instance with code 3; successInstance returns this same object.
     */
    public static final CertificateResult SUCCESS = new CertificateResult(true, 3, 1, null, null);
    public final String message;
    public final Throwable cause;
    public final boolean success;
    public final int errorCode;

    public CertificateResult(boolean success, int errorCode, int mask, String message, Throwable cause) {
        this.success = success;
        this.errorCode = errorCode;
        this.message = message;
        this.cause = cause;
    }

    public final void log() {
        // Successful results are never logged; when a cause is present, its stack trace is logged
        // as well.
        if (!success && Log.isLoggable("GoogleCertificatesRslt", Log.DEBUG)) {
            if (cause != null) {
                Log.d("GoogleCertificatesRslt", getMessage(), cause);
            } else {
                Log.d("GoogleCertificatesRslt", getMessage());
            }
        }
    }

    // Ignores its arguments and always builds a generic failure
    public CertificateResult(boolean success, int errorCode, int mask, String message, Throwable cause, DefaultConstructorMarker marker) {
        this(false, 1, 5, null, null);
    }

    @Deprecated
    public static CertificateResult successInstance() {
        return SUCCESS;
    }

    public static CertificateResult failure(String message) {
        // failure and failureWithCause both use code 1.
        return new CertificateResult(false, 1, 5, message, null);
    }

    public static CertificateResult failureWithCause(String message, Throwable cause) {
        return new CertificateResult(false, 1, 5, message, cause);
    }

    /**
     * Unlike SUCCESS, each call allocates a new result that carries the caller's code.
     */
    public static CertificateResult successWithCode(int errorCode) {
        return new CertificateResult(true, errorCode, 1, null, null);
    }

    /**
     * The result is always marked as a failure, whatever code is passed.
     */
    public static CertificateResult create(int errorCode, int mask, String message, Throwable cause) {
        return new CertificateResult(false, errorCode, mask, message, cause);
    }

    public String getMessage() {
        return message;
    }

}
