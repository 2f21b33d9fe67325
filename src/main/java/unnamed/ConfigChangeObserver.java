/*
 * Reacts to every content change notification by calling ConfigState.onContentChanged, whatever
 * selfChange holds; the handler goes to ContentObserver.
 */
package unnamed;

import android.database.ContentObserver;
import android.os.Handler;

public final class ConfigChangeObserver extends ContentObserver {
    public ConfigChangeObserver(ConfigService service, Handler handler) {
        super(handler);
    }

    @Override
    public final void onChange(boolean selfChange) {
        ConfigState.onContentChanged();
    }
}
