package unnamed;

/** Where an image was opened from; the image viewer's result comes back under it. */
public enum ImageOpenSource {
    IMAGE_PREVIEW,
    IMAGE_PREVIEW_FROM_MEDIABROWSER
}
