package unnamed;

/**
 * The action of ChatActionDispatcher.sendFile, with its arguments. No caller in the build
 * asks for it, so its work is not written yet: ActionsHolder logs it and carries it out no further.
 */
public final class SendFileAction implements ActionsHolder.Action {
    public final ChatRequest chatRequest;
    public final String filename;
    public final String fileId;
    public final boolean isImage;

    public SendFileAction(ChatRequest chatRequest, String filename, String fileId, boolean isImage) {
        this.chatRequest = chatRequest;
        this.filename = filename;
        this.fileId = fileId;
        this.isImage = isImage;
    }
}
