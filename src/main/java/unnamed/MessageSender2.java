package unnamed;

/** Saves a file of the chat's messages to the device. */
public interface MessageSender2 {
    /** forceAttachment: the original file rather than the preview the chat shows. */
    void saveFile(String fileId, String fileName, boolean forceAttachment);
}
