package unnamed;

import com.yandex.messaging.internal.entities.chatcreate.AddRemoveUserError;

/**
 * Tells its listeners when the backend refused a call because of another user's privacy settings:
 * a 403, or errors inside an answer whose code says so.
 */
public final class PrivacyRestrictionsObservable {
    public static final String RESTRICTED_CODE = "privacy_restrictions";

    public interface Listener {
        default void onRestricted() {
        }

        /** The users a change of a chat's members could not add, for their privacy settings. */
        default void onUsersNotAdded(AddRemoveUserError[] notAddedUsers) {
        }

        default void onRestrictionsChanged() {
        }
    }

    private final java.util.List<Listener> listeners = new java.util.concurrent.CopyOnWriteArrayList<>();

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    public void notifyRestricted() {
        for (Listener listener : listeners) {
            listener.onRestricted();
        }
    }

    /** Notifies once if any of the errors (may be null) is a privacy refusal: the users refused go to onUsersNotAdded. */
    public void handleErrors(AddRemoveUserError[] errors) {
        if (errors == null) {
            return;
        }
        java.util.List<AddRemoveUserError> restricted = new java.util.ArrayList<>();
        for (AddRemoveUserError error : errors) {
            if (RESTRICTED_CODE.equals(error.getCode())) {
                restricted.add(error);
            }
        }
        if (restricted.isEmpty()) {
            return;
        }
        AddRemoveUserError[] notAdded = restricted.toArray(new AddRemoveUserError[0]);
        for (Listener listener : listeners) {
            listener.onUsersNotAdded(notAdded);
        }
        notifyRestricted();
    }
}
