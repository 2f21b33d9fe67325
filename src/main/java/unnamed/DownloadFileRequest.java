/*
 * Chat request that, when performed, asks the chat component's FilesDownloaderWrapper to save the
 * file identified by fileId under filename, passes the force flag through, and then marks the
 * request complete. The constructor checks its arguments for null, so filename and fileId are
 * non-null once an instance exists.
 */
package unnamed;

public final class DownloadFileRequest extends ChatRequestBase {
    public final String filename;
    public final String fileId;
    public final boolean force;

    public DownloadFileRequest(ChatRequest chatRequest, String filename, String fileId, boolean force) {
        super(chatRequest);
        Intrinsics.checkNotNullParameter(chatRequest, "chatRequest");
        Intrinsics.checkNotNullParameter(filename, "filename");
        Intrinsics.checkNotNullParameter(fileId, "fileId");
        this.filename = filename;
        this.fileId = fileId;
        this.force = force;
    }

    @Override
    public void perform(ChatRequestContext chatRequestContext, ChatActionContext chatActionContext) {
        Intrinsics.checkNotNullParameter(chatRequestContext, "info");
        Intrinsics.checkNotNullParameter(chatActionContext, "chatComponent");
        FilesDownloaderWrapper filesDownloaderWrapper = chatActionContext.getFilesDownloaderWrapper();
        Intrinsics.checkNotNullExpressionValue(filesDownloaderWrapper, "chatComponent.filesDownloaderWrapper");
        // Mask 24: the last two optional arguments take their default values.
        FilesDownloaderWrapper.saveFile$default(filesDownloaderWrapper, this.fileId, this.filename, this.force, null, false, 24, null);
        // complete() runs once the saveFile call returns; an exception thrown by saveFile skips
        // it.
        complete();
    }
}
