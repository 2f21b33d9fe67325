/*
 * Wraps a Play services Status in a zg subclass. resolve forwards the activity and request code to
 * q on what a() returns, and may throw IntentSender.SendIntentException.
 */
package unnamed;

import android.app.Activity;
import android.content.IntentSender;

import com.google.android.gms.common.api.Status;

public class ResolvableStatusException extends zg {
    public ResolvableStatusException(Status status) {
        super(status);
    }

    public void resolve(Activity activity, int requestCode) throws IntentSender.SendIntentException {
        a().q(activity, requestCode);
    }
}
