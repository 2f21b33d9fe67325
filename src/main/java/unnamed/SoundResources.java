package unnamed;

/**
 * The short sounds the app plays (raw resources).
 */
public final class SoundResources {
    public static final int SUCCESS = R.raw.shared_utils_sound_success;
    public static final int ERROR = R.raw.shared_utils_sound_error;

    private SoundResources() {
    }
}
