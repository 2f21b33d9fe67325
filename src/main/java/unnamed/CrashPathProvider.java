/*
 * Gives the crash and crash-trigger directories for a given Context.
 */
package unnamed;

import android.content.Context;

import java.io.File;

public interface CrashPathProvider {
    File getCrashesDirectory(Context context);

    File getCrashesTriggerDirectory(Context context);
}
