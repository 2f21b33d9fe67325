/*
 * A screen whose startup is measured, reported by its name.
 */
package app.startup.metrics;

import android.content.Context;

public interface TrackedWindow {
    Context getContext();

    String getName();
}
