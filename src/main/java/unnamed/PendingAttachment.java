package unnamed;

/**
 * A file the user picked for the next message, before it is sent: its uri, name, type, size and,
 * for an image, its size in pixels.
 */
public final class PendingAttachment {
    public final String uri;
    public final String fileName;
    public final String mimeType;
    public final long size;
    public final int width;
    public final int height;

    public PendingAttachment(String uri, String fileName, String mimeType, long size, int width, int height) {
        this.uri = uri;
        this.fileName = fileName;
        this.mimeType = mimeType;
        this.size = size;
        this.width = width;
        this.height = height;
    }

    public boolean isImage() {
        return mimeType != null && mimeType.startsWith("image/");
    }

    /** An animated image goes as a message of its own: its caption is sent as a text before it. */
    public boolean requiresSeparateText() {
        return "image/gif".equals(mimeType);
    }
}
