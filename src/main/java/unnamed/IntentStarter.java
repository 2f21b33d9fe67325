/*
 * Deferred launch: a() starts the stored intent through host.startActivityForResult with the
 * stored request code.
 */
package unnamed;

import android.content.Intent;

public final class IntentStarter extends rre {
    public final Intent intent;
    public final vx6 host;
    private final int code;

    public IntentStarter(Intent intent, vx6 host, int code) {
        super();
        this.intent = intent;
        this.host = host;
        this.code = code;
    }

    @Override
    public final void a() {
        Intent intent = this.intent;
        // A null intent makes a() do nothing, so no activity is started and no result arrives.
        if (intent != null) {
            this.host.startActivityForResult(intent, this.code);
        }
    }
}
