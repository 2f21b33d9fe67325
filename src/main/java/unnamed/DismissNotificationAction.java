package unnamed;

/**
 * The action of ChatActionDispatcher.dismissNotification, with its arguments. No caller in the build
 * asks for it, so its work is not written yet: ActionsHolder logs it and carries it out no further.
 */
public final class DismissNotificationAction implements ActionsHolder.Action {
    public final String id;

    public DismissNotificationAction(String id) {
        this.id = id;
    }
}
