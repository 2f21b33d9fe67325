package unnamed;

/**
 * Reads the experiments' switches that the messenger's lists check. The search's contacts
 * permission header goes with the contacts feature ({@code messengerContacts} of
 * ExperimentFlag, off unless the experiments turn it on).
 */
public final class ExperimentFlags {
    private static final String MESSENGER_CONTACTS = "messengerContacts";

    private ExperimentFlags() {
    }

    public static boolean isPermissionHeaderEnabled(ExperimentConfig config) {
        String value = config.getExperiments().get(MESSENGER_CONTACTS);
        return "1".equals(value) || "true".equalsIgnoreCase(value);
    }
}
