package unnamed;

/**
 * The action of ChatActionDispatcher.downloadFile, with its arguments. No caller in the build
 * asks for it, so its work is not written yet: ActionsHolder logs it and carries it out no further.
 */
public final class DownloadFileAction implements ActionsHolder.Action {
    public final ChatRequest chatRequest;
    public final String fileId;

    public DownloadFileAction(ChatRequest chatRequest, String fileId) {
        this.chatRequest = chatRequest;
        this.fileId = fileId;
    }
}
