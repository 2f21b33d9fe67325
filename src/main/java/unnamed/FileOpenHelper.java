package unnamed;

/** Opens a file of the chat's messages, or downloads it first. */
public interface FileOpenHelper {
    void openFile(String fileId, String filename);

    void downloadFile(String fileId, String filename, String historyGuid);
}
