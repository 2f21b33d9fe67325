package unnamed;

/** The answer to a change of a sent message (its edit or its removal): the backend took it, or refused it. */
public interface RevokeCallback {
    void onSuccess();

    void onFailure();
}
