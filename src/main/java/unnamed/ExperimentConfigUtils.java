package unnamed;

/**
 * Reads of the experiment config that several calls share.
 */
public final class ExperimentConfigUtils {
    private ExperimentConfigUtils() {
    }

    /** Whether uploads to the disk are retried: the setting YA_DISK_RETRY is "true". */
    public static boolean isYaDiskRetryEnabled(ChatStorage config) {
        return Boolean.parseBoolean(config.getString(MessagingFlags.YA_DISK_RETRY));
    }
}
