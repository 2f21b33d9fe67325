package unnamed;

/**
 * The upload_contacts call as MessengerApi.uploadContacts starts it (one chunk of the contacts upload):
 * cancel drops it without a word to its callback; cancelRequest stops it and tells the callback that no
 * records came, so that the upload ends (ContactsUploadController.abort).
 */
public final class ContactsUploadCall implements Cancellable {
    private final HttpRetrier retrier;

    ContactsUploadCall(HttpRetrier retrier) {
        this.retrier = retrier;
    }

    @Override
    public void cancel() {
        retrier.cancel();
    }

    public void cancelRequest() {
        retrier.cancelRequest();
    }
}
