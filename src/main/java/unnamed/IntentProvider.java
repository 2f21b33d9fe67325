package unnamed;

import android.content.Intent;

/** The intent to come back to (the screen a link opened from). */
public interface IntentProvider {
    Intent get();
}
