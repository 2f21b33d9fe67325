/*
 * Lazily created shared callbacks object, usable wherever a ChatViewCallbacks is required but no
 * reaction to any event is wanted.
 */
package unnamed;

/**
 * Default no-op ChatViewCallbacks
 */
public class NoOpListener implements ChatViewCallbacks {
    public static NoOpListener instance;

    /**
     * Synchronized, so concurrent first calls create only one instance.
     */
    public static synchronized NoOpListener getInstance() {
        if (instance == null) {
            instance = new NoOpListener();
        }
        return instance;
    }

    @Override
    public void onUserInteraction() {

    }

    @Override
    public void onPageChanged(int pageNumber) {

    }

    @Override
    public void onDraftChanged(Draft draft) {

    }

    @Override
    public void onPageClosed(int pageNumber) {

    }

    @Override
    public void onBackPressed() {

    }

    @Override
    public void onCloseRequested(int reason) {

    }

    @Override
    public void onUserTouch(int number) {

    }
}
