package unnamed;

/** Told when the user's privacy settings changed. */
public interface PrivacyObserver {
    void onPrivacyChanged();
}
