/*
 * Runnable that applies one settings update to a SessionManager. It stores the new settings,
 * updates the session, reloads feature flags, and then reports the change from the previous
 * settings only when the SETTINGS_CHANGE_EVENTS flag is on.
 */
package unnamed;

public final class ReadSessionTask implements Runnable {
    public final int priority;
    public final long timestamp;
    public final boolean persist;
    public final SessionSettings previousSettings;
    public final SessionManager manager;
    public final SessionSettings settings;

    public ReadSessionTask(SessionManager manager, SessionSettings settings, int priority, long timestamp, boolean persist, SessionSettings previousSettings) {
        this.manager = manager;
        this.settings = settings;
        this.priority = priority;
        this.timestamp = timestamp;
        this.persist = persist;
        this.previousSettings = previousSettings;
    }

    @Override
    public final void run() {
        SessionManager sessionManager = this.manager;
        sessionManager.setSettings(this.settings);
        // The settings are stored on the manager before the session update that reads them. The
        // fourth flag is always false on this path.
        SessionManager.updateSession(sessionManager, this.settings, this.priority, this.timestamp, false, this.persist);
        // Feature flags are reloaded after the session update and before any change notification.
        FeatureFlags.load();
        // Change notification only runs when the config flag is on
        if (sessionManager.service.getConfig().isEnabled(null, ConfigFlags.SETTINGS_CHANGE_EVENTS)) {
            SessionManager.onSettingsChanged(sessionManager, this.settings, this.previousSettings);
        }
    }
}
