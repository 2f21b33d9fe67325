/*
 * Callbacks for the start and end of a support action mode, plus a hook that returns a mode for a
 * given callback.
 */
package unnamed;

public interface SupportActionModeListener {
    void onSupportActionModeFinished(SupportActionMode mode);

    void onSupportActionModeStarted(SupportActionMode mode);

    SupportActionMode onWindowStartingSupportActionMode(SupportActionMode.Callback callback);
}
