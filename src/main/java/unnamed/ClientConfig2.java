package unnamed;

/**
 * The messenger's client configuration as its callers read it. Declared with the members its
 * callers in the build call.
 */
public interface ClientConfig2 {
    /**
     * Whether the configured feature is on.
     */
    boolean isEnabled();

    /** The theme choice (the settings' theme row): the configuration names none, so it is off. */
    default ClientConfig2 getTheme() {
        return () -> false;
    }

    /**
     * The settings' profile, exit and logout rows: the configuration names none of them (and the
     * build has no profile editor or logout alert screen they open), so they are hidden.
     */
    default SettingsFeatures getFeatures() {
        return new SettingsFeatures(false, false, false);
    }

    /** The team (organisation) the messenger is configured for: the tree has no team configuration, so none. */
    default Object getTeamConfig() {
        return null;
    }
}
