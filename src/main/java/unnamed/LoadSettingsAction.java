package unnamed;

/**
 * The action of ChatActionDispatcher.loadSettings, with its arguments. No caller in the build
 * asks for it, so its work is not written yet: ActionsHolder logs it and carries it out no further.
 */
public final class LoadSettingsAction implements ActionsHolder.Action {
    public LoadSettingsAction() {
    }
}
