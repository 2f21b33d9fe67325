/*
 * Names two media selections, images or all media, each carrying a MIME type pattern. getAll
 * returns values(), which is a new array on each call.
 */
package unnamed;

public enum MediaFilter {
    IMAGES("image/*"),
    ALL("*/*");

    public final String mimeType;

    MediaFilter(String mimeType) {
        this.mimeType = mimeType;
    }

    public final String getMimeType() {
        return this.mimeType;
    }

    public static final MediaFilter[] getAll() {
        return values();
    }
}
