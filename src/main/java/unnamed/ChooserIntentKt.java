/*
 * Tells whether an intent's chooser action id extra equals R.id.chooserAction; when the extra is
 * missing, its value defaults to -1 for the comparison.
 */
package unnamed;

import android.content.Intent;

public final class ChooserIntentKt {
    public static final boolean isChooserIntent(Intent intent) {
        return hasChooserActionId(intent);
    }

    public static final boolean hasChooserActionId(Intent intent) {
        return intent.getIntExtra("chooser_action_id", -1) == R.id.chooserAction;
    }
}
