package unnamed;

/**
 * The action of ChatActionDispatcher.refreshChat, with its arguments. No caller in the build
 * asks for it, so its work is not written yet: ActionsHolder logs it and carries it out no further.
 */
public final class RefreshChatAction implements ActionsHolder.Action {
    public final ChatRequest chatRequest;
    public final OrganizationChangeReporter organizationChangeReporter;
    public final SdkPreferenceStore sdkPreferenceStore;

    public RefreshChatAction(ChatRequest chatRequest, OrganizationChangeReporter organizationChangeReporter, SdkPreferenceStore sdkPreferenceStore) {
        this.chatRequest = chatRequest;
        this.organizationChangeReporter = organizationChangeReporter;
        this.sdkPreferenceStore = sdkPreferenceStore;
    }
}
