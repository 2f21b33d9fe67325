/*
 * Callback for a screen being shown or hidden, for its restored state Bundle, and for errors.
 */
package unnamed;

import android.os.Bundle;

public interface ScreenCallback {
    void onShow();
    void onHide();
    void onStateRestored(Bundle bundle);
    void onError(CallbackError error);
}
