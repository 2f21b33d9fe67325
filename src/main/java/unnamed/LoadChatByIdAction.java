package unnamed;

/**
 * The action of ChatActionDispatcher.loadChatById, with its arguments. No caller in the build
 * asks for it, so its work is not written yet: ActionsHolder logs it and carries it out no further.
 */
public final class LoadChatByIdAction implements ActionsHolder.Action {
    public final long chatId;
    public final SdkPreferenceStore sdkPreferenceStore;
    public final OrganizationChangeReporter organizationChangeReporter;

    public LoadChatByIdAction(long chatId, SdkPreferenceStore sdkPreferenceStore, OrganizationChangeReporter organizationChangeReporter) {
        this.chatId = chatId;
        this.sdkPreferenceStore = sdkPreferenceStore;
        this.organizationChangeReporter = organizationChangeReporter;
    }
}
