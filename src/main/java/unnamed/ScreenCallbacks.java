package unnamed;

import android.os.Bundle;

/**
 * Callbacks for a screen: message selection, state restored from a Bundle, and state changes
 * identified by id, with an animate flag.
 */
public interface ScreenCallbacks {
    void onMessageSelected(ConnectionResult message);

    void onRestoreState(Bundle state);

    void onStateChanged(int id, boolean animate);
}
