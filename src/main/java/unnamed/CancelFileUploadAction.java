package unnamed;

/**
 * The action of ChatActionDispatcher.cancelFileUpload, with its arguments. No caller in the build
 * asks for it, so its work is not written yet: ActionsHolder logs it and carries it out no further.
 */
public final class CancelFileUploadAction implements ActionsHolder.Action {
    public final ChatRequest chatRequest;
    public final String fileId;

    public CancelFileUploadAction(ChatRequest chatRequest, String fileId) {
        this.chatRequest = chatRequest;
        this.fileId = fileId;
    }
}
